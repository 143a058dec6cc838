/*
 * The search screen. initView sets up flow-layout chip lists and opens two local databases, one
 * for search history and one for a music list, and initData requests book categories and hot
 * keywords and loads the history. Tapping a chip or pressing Enter hides the start area, shows the
 * pull-to-load result list, and requests matching books, with searchType "2" for a category id and
 * "3" for keyword text. success fills bookList and a matching searchMusic list, and the result
 * header's add button writes searchMusic into the music database on a background thread. close and
 * clear bring the start view back; close with an empty field finishes the activity.
 */
package com.rallelix.dushu.activity.article;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.videoplay.VideoPlayActivity;
import com.rallelix.dushu.adapter.SearchAdapter;
import com.rallelix.dushu.adapter.SearchBookAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.Bean;
import com.rallelix.dushu.bean.GetBookOrHotTypeBean;
import com.rallelix.dushu.bean.GetWeeklyListBean;
import com.rallelix.dushu.callback.OnOperaThreeClick;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.mcxtzhang.layoutmanager.flow.FlowLayoutManager;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchActivity extends DSActivity implements SearchAdapter.SearchItemClick, TextWatcher, View.OnClickListener, View.OnKeyListener, MyOnItemClick,OnOperaThreeClick {

    @Bind(R.id.rv_class)
    RecyclerView rv_class;
    @Bind(R.id.rv_hot)
    RecyclerView rv_hot;
    @Bind(R.id.rv_history)
    RecyclerView rv_history;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;

    /**
     * Replies to its requests come back through success: the category and hot-keyword request is
     * handled as code 40 and the book search as code 50.
     */
    private ReadPre pre;
    /**
     * Holds the field text captured when Enter is pressed.
     */
    private String keyword = "";
    private List<Bean> classList = new ArrayList<>();
    private List<Bean> hotList = new ArrayList<>();
    private List<Bean> hisList = new ArrayList<>();
    /**
     * Search results shared by reference with bookAdapter, so clearing or filling this list and
     * then notifying the adapter updates the screen; the click callbacks index into it by
     * position.
     */
    private List<GetWeeklyListBean.ResultBean.DetailBean> bookList = new ArrayList<>();
    /**
     * One Music is built per result detail in success; TaskThread saves these entries into the
     * music database.
     */
    private List<Music> searchMusic = new ArrayList<>();
    /**
     * The three adapters differ by the type tag ("class", "hot", "history"), which comes back in
     * OnSearchItemClick to choose the source list.
     */
    private SearchAdapter searchAdapter, searchHotAdapter, hisAdapter;
    /**
     * Sent with each search: "2" means the term is a category id, "3" means it is keyword text.
     */
    private String searchType = "";
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView loadMoreListView;
    /**
     * Part of the result header; stays null until the first addHeard.
     */
    LinearLayout linear_head;
    private RecyclerViewHeader header;
    private SearchBookAdapter bookAdapter;
    @Bind(R.id.linear_top)
    LinearLayout linear_top;
    @Bind(R.id.myscroll)
    NestedScrollView scrollView;
    TextView tv_addtolist;
    /**
     * Read from shared preferences in initView and again in onResume, and sent with every request.
     */
    private String access_id = "", uniqueCode = "";
    /**
     * search.db holds the search history.
     */
    private SearchSQLiteOpenHelper helper;
    /**
     * music.db receives the saved music list from TaskThread.
     */
    private SearchSQLiteOpenHelper musicHelper;
    /**
     * Chooses which video field onRightClick checks: 1 uses the trial video, any other value the
     * full one.
     */
    private int vipType = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume so that requests made after returning to this screen use the
        // values currently stored.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        // Enter presses in the field go to onKey, which starts a keyword search.
        et_search.setOnKeyListener(this);
        pre = new ReadPre(this);
        vipType = SharePreferenceUtil.getSharedIntData(context, "vipType");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        helper = new SearchSQLiteOpenHelper(context, "search.db");
        musicHelper = new SearchSQLiteOpenHelper(context, "music.db");
        // The result list stays hidden until searchBook makes it visible.
        loadMoreListView.setVisibility(View.GONE);
        //点击搜索动态搜索
        searchAdapter = new SearchAdapter(context, classList, this, "class");
        rv_class.setAdapter(searchAdapter);
        //热门搜索动态搜索
        searchHotAdapter = new SearchAdapter(context, hotList, this, "hot");
        rv_hot.setAdapter(searchHotAdapter);
        et_search.addTextChangedListener(this);

        // Flow layout lets the chips wrap across rows instead of scrolling in a single line.
        rv_class.setLayoutManager(new FlowLayoutManager());
        rv_hot.setLayoutManager(new FlowLayoutManager());
        rv_history.setLayoutManager(new FlowLayoutManager());

    }

    /**
     * 请求接口获取数据
     */
    @Override
    public void initData() {
        // The dialog is dismissed either in success for code 40 or in onFaild.
        showDialog();
        pre.getBookOrHotType(access_id, uniqueCode);
        // Loads the stored history into rv_history while the network request is still running.
        queryData("");
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            // Category and hot-keyword reply.
            case 40:
                dismissDialog();
                GetBookOrHotTypeBean bean = (GetBookOrHotTypeBean) obj;
                if (bean.isSuccess()) {
                    GetBookOrHotTypeBean.ResultBean resultBean = bean.getResult();
                    //书籍类别
                    List<GetBookOrHotTypeBean.ResultBean.BookTypeListBean> bookList = resultBean.getBookTypeList();
                    //热门搜索
                    List<GetBookOrHotTypeBean.ResultBean.HotTypeListBean> mhotList = resultBean.getHotTypeList();
                    // Each category becomes a Bean carrying its uid and its name, with a null name
                    // turned into "", and is appended to classList.
                    for (int i = 0; i < bookList.size(); i++) {
                        Bean bean1 = new Bean();
                        String name = bookList.get(i).getName();
                        if (name == null) name = "";
                        int id = bookList.get(i).getUid();
                        bean1.setId(id);
                        bean1.setName(name);
                        classList.add(bean1);
                    }
                    for (int j = 0; j < mhotList.size(); j++) {
                        Bean bean1 = new Bean();
                        String name = mhotList.get(j).getName();
                        if (name == null) name = "";
                        int id = mhotList.get(j).getUid();
                        bean1.setId(id);
                        bean1.setName(name);
                        hotList.add(bean1);
                    }
                    // Each adapter is notified only when its list has entries.
                    if (hotList.size() > 0) {
                        searchHotAdapter.notifyDataSetChanged();
                    }
                    if (classList.size() > 0) {
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
            // Book search reply: every result group's details are flattened into bookList and
            // searchMusic in the same order.
            case 50:
                GetWeeklyListBean weeklyListBean = (GetWeeklyListBean) obj;
                if (weeklyListBean.isSuccess()) {
                    List<GetWeeklyListBean.ResultBean> resultBean = weeklyListBean.getResult();
                    for (int i = 0; i < resultBean.size(); i++) {
                        List<GetWeeklyListBean.ResultBean.DetailBean> detailBeen = resultBean.get(i).getDetail();
                        for (int j = 0; j < detailBeen.size(); j++) {
                            GetWeeklyListBean.ResultBean.DetailBean mybean = detailBeen.get(j);
                            bookList.add(detailBeen.get(j));
                            int readId = mybean.getUid();
                            String title = "";
                            if (mybean.getBookName() == null) {
                                title = "";
                            } else {
                                title = mybean.getBookName();
                            }
                            String pic = "";
                            if (mybean.getBookImg() == null) {
                                pic = "";
                            } else {
                                pic = mybean.getBookImg();
                            }
                            String link = "";
                            if (mybean.getAudio() == null) {
                                link = "";
                            } else {
                                link = mybean.getAudio();
                            }
                            String tryLink = "";
                            if (mybean.getTryAudio() == null) {
                                tryLink = "";
                            } else {
                                tryLink = mybean.getTryAudio();
                            }
                            String artist = "";
                            if (mybean.getAuchor() == null) {
                                artist = "";
                            } else {
                                artist = mybean.getAuchor();
                            }

                            Music music = new Music();
                            music.setId(readId);
                            music.setType(1);
                            music.setTitle(title);
                            music.setAlbum(pic);
                            music.setPath(link);
                            music.setTryPath(tryLink);
                            music.setArtist(artist);
                            // The duration helper returns text; it is parsed as a long only when
                            // it is not empty, and otherwise the Music keeps no duration.
                            String during = MusicUtils.getRingDuring(link);
                            if (!TextUtils.isEmpty(during)) {
                                music.setDuration(Long.parseLong(during));
                            }
                            searchMusic.add(music);
                        }
                    }
                    // The header with the add button shows only when there are results; with none
                    // it is hidden if it was ever built.
                    if (bookList.size() > 0) {
                        addHeard();
                    } else if (linear_head != null) {
                        linear_head.setVisibility(View.GONE);
                    }
                    dismissDialog();
                    // bookAdapter exists at this point because onKey and OnSearchItemClick both
                    // call searchBook, which creates it, before calling getSearch.
                    bookAdapter.notifyDataSetChanged();
                } else {
                    dismissDialog();
                    UIUtils.showToastSafe(weeklyListBean.getMsg());
                }


                break;
        }
    }

    /**
     * A failed request only closes the dialog; lists and views stay as they were.
     */
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    //搜索结果，展示页
    public void searchBook() {
        linear_top.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        initPulltoLoad();
        loadMoreListView.setVisibility(View.VISIBLE);
        bookAdapter = new SearchBookAdapter(context, bookList, this, this);
        loadMoreListView.setAdapter(bookAdapter);

    }

    /**
     * The header is inflated and attached to the inner RecyclerView only on the first call; later
     * calls only make linear_head visible again.
     */
    public void addHeard() {
        if (header == null) {
            header = RecyclerViewHeader.fromXml(context, R.layout.item_head);
            tv_addtolist = (TextView) header.findViewById(R.id.tv_addtolist);
            linear_head = (LinearLayout) header.findViewById(R.id.linear_head);
            header.attachTo(loadMoreListView.getRecyclerView());
            tv_addtolist.setOnClickListener(this);
        } else {
            linear_head.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refresh and load-more both just end the spinner through load; neither one requests more
     * data.
     */
    public void initPulltoLoad() {
        loadMoreListView.setLinearLayout();
        loadMoreListView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                load();
            }

            @Override
            public void onLoadMore() {
                load();
            }
        });
    }

    /**
     * Ends the pull or load-more animation after 500 ms.
     */
    public void load() {

        if (loadMoreListView != null) {
            loadMoreListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreListView.setPullLoadMoreCompleted();
                }
            },500);
        }
    }

    /**
     * 关闭
     */
    @OnClick(R.id.tv_close)
    public void close(View view) {
        if (!et_search.getText().toString().equals("")) {
            et_search.setText("");
            bookList.clear();
            if (header != null)
                loadMoreListView.removeView(header);
            if (bookAdapter != null) {
                bookAdapter.notifyDataSetChanged();
            }
            //重新加载历史记录
            queryData("");

            linear_top.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            loadMoreListView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Same reset as close, but it neither reloads the history nor finishes the activity.
     */
    @OnClick(R.id.iv_clear)
    public void clear(View view) {
        et_search.setText("");
        bookList.clear();
        if (header != null)
            loadMoreListView.removeView(header);
        if (bookAdapter != null) {
            bookAdapter.notifyDataSetChanged();
        }
        linear_top.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        loadMoreListView.setVisibility(View.GONE);
    }

    /**
     * 清除历史记录
     */
    @OnClick(R.id.tv_clearhis)
    public void cleawrHis(View view) {
        hisList.clear();
        helper.deleteData();
        queryData("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * 动态监听(只针对输入)
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!et_search.getText().toString().equals("")) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);

        }
    }

    /**
     * 本地数据库中查询数据==》目前只有历史记录调用
     */
    private void queryData(String tempName) {
        hisList.clear();
        hisList = helper.queryData(tempName);
        hisAdapter = new SearchAdapter(context, hisList, this, "history");
        rv_history.setAdapter(hisAdapter);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //隐藏键盘
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


            keyword = et_search.getText().toString();
            if (!keyword.equals("")) {
                bookList.clear();
                searchMusic.clear();
                // The keyword is saved to history before the request is sent; rv_history shows it
                // only after the next queryData.
                helper.insertData(keyword);
                linear_top.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                //搜索展开后的效果
                searchBook();
                // Typed text is searched as a keyword.
                searchType = "3";
                getSearch(keyword);
            } else {
                UIUtils.showToastSafe(getResources().getString(R.string.search_hint));
            }

        }
        return false;
    }

    /**
     * 根据关键字进行搜索
     **/
    public void getSearch(String keyword) {
        showDialog();
        pre.getWeeklyList(access_id, uniqueCode, searchType, keyword);
    }

    /**
     * 点击搜索分类
     **/
    @Override
    public void OnSearchItemClick(int position, String type) {
        linear_top.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        searchMusic.clear();
        searchBook();
        String searchName = "";
        if (type.equals("class")) {
            searchName = classList.get(position).getId() + "";
            String name = classList.get(position).getName();
            et_search.setText(name);
            searchType = "2";
        } else if (type.equals("hot")) {
            searchName = hotList.get(position).getName();
            et_search.setText(searchName);
            searchType = "3";
        } else if (type.equals("history")) {
            searchName = hisList.get(position).getName();
            et_search.setText(searchName);
            searchType = "3";
        }
        getSearch(searchName);
    }

    /**
     * The result uid is passed as text under "readId".
     */
    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("readId", bookList.get(position).getUid() + "");
        gotoActivity(BookArticleModeActivity.class, bundle);
    }

    /**
     * Only the header's add button is handled. The toast appears right away, before TaskThread has
     * written anything.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addtolist:
                UIUtils.showToastSafe("添加成功");
                new TaskThread().start();
                break;
        }
    }

    /**
     * The left action opens the article detail for the tapped result.
     */
    @Override
    public void onleftClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("readId", bookList.get(position).getUid() + "");
        gotoActivity(ArticleDetailActivity.class, bundle);
    }

    /**
     * The center action opens the same screen as a plain item tap.
     */
    @Override
    public void oncenterClick(int position) {
        GetWeeklyListBean.ResultBean.DetailBean bean = bookList.get(position);
        goAudio(position);

    }

    public void goAudio(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("readId", bookList.get(position).getUid() + "");
        gotoActivity(BookArticleModeActivity.class, bundle);
    }

    public void goVideo(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("readId", bookList.get(position).getUid() + "");
        gotoActivity(VideoPlayActivity.class, bundle);
    }

    /**
     * For example, with vipType 0 and a null video, video becomes "" and the toast is shown. When
     * the checked field has a value, both branches open VideoPlayActivity with the same readId.
     */
    @Override
    public void onRightClick(int position) {
        GetWeeklyListBean.ResultBean.DetailBean result = bookList.get(position);
        String tryVideo = "";
        if (result.getTryVideo() == null) {
            tryVideo = "";
        } else {
            tryVideo = result.getTryVideo();
        }

        String video = "";
        if (result.getVideo() == null) {
            video = "";
        } else {
            video = result.getVideo();
        }
        if (vipType == 1) {
            if (tryVideo.equals("")) {
                UIUtils.showToastSafe("暂无视频，敬请期待！ ");
            } else {
                goVideo(position);
            }
        } else {
            if (video.equals("")) {
                UIUtils.showToastSafe("暂无视频，敬请期待！ ");
            } else {
                goVideo(position);
            }
        }
    }

    /**
     * Runs on the thread that created the activity; message 0 from TaskThread only writes a log
     * line.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    Log.e("load", "数据准备完成");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Saves every searchMusic entry with access_id into music.db off the main thread, waits 500
     * ms, then posts message 0 to handler.
     */
    class TaskThread extends Thread {
        @Override
        public void run() {
            for (int i = 0; i < searchMusic.size(); i++) {
                Music music = searchMusic.get(i);
                musicHelper.insertMusicList(music, access_id);
            }
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Drops pending messages so that a message from a finished TaskThread does not run after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
