/*
 * Builds the home screen of a reading app from several server requests, then keeps its audio mini
 * player in step with a play service. Presenter objects send requests for home content, the daily
 * audio list, version info, the message count and a daily card. Each answer comes back through
 * success with a request code, and success fills the carousel, the author row, a four-book
 * recommendation strip and two lists. A pull-to-refresh scroll view reloads the page, and its
 * scroll offset fades the search bar and shows or hides the bottom player bar. Daily audio rows
 * become Music objects, which are stored through SearchSQLiteOpenHelper into playList and played
 * via getPlayService(). A Handler message 1 then re-syncs the play button and row highlights,
 * using shared fields such as playList, mPlayingPosition, listPosition and isPlay.
 */
package com.rallelix.dushu.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draralor.utils.ScreenUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.ShopActivity;
import com.rallelix.dushu.activity.YanshuoActivity;
import com.rallelix.dushu.activity.article.ArticleActivity;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.article.CommDetailActivity;
import com.rallelix.dushu.activity.article.SearchActivity;
import com.rallelix.dushu.activity.book.BookClassActivity;
import com.rallelix.dushu.activity.electronicbook.EBookActivity;
import com.rallelix.dushu.activity.home.XuanShuActivity;
import com.rallelix.dushu.activity.home.ZhuBoDetailActivity;
import com.rallelix.dushu.activity.home.ZiXunActivity;
import com.rallelix.dushu.activity.mediaplay.PlayingActivity;
import com.rallelix.dushu.activity.mess.MessTypeActivity;
import com.rallelix.dushu.activity.notebook.NoteBookActivity;
import com.rallelix.dushu.activity.riqian.RiQianActivity;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.adapter.HomeAdViewPagerAdapter;
import com.rallelix.dushu.adapter.HomeListAdapter;
import com.rallelix.dushu.adapter.ZixunYiTingAdapter;
import com.rallelix.dushu.base.DSMediaFragment;
import com.rallelix.dushu.bean.DailyInfoListBean;
import com.rallelix.dushu.bean.LunboBean;
import com.rallelix.dushu.bean.MsgCountBean;
import com.rallelix.dushu.bean.ReadHomeBean;
import com.rallelix.dushu.bean.RiQianListBean;
import com.rallelix.dushu.bean.VersionBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.MessagePre;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.CarouselViewPager;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.MyListView;
import com.rallelix.dushu.utils.PageUtil;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.SystemUtils;
import com.rallelix.dushu.utils.TimeUtils;
import com.rallelix.dushu.utils.WinDialog;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for view clicks, carousel page changes, carousel ad clicks,
 * pull-to-refresh, and the two play callbacks of the daily audio list. The adapters and views pass
 * this fragment in as the callback target.
 */
public class HomeFragment extends DSMediaFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,HomeAdViewPagerAdapter.MyAdOnClickListener, PullToRefreshBase.OnRefreshListener, ZixunYiTingAdapter.OnOperaThreeClick, OneOperaClick{

    /**
     * Presenter used in onResume to ask for the unread message count, whose answer arrives as case
     * 94.
     */
    private MessagePre messPre;
    private MyListView listView;
    HomeListAdapter adapter;
    private TextView tv_zixunname,tv_zixuntime;
    private ImageView iv_message,iv_playstate;
    private PullToRefreshScrollView pullTo;
    private LinearLayout linear_tosearch,linear_top,linear_selectbook,linear_zhubogridview,linear_bottom;
    private Context context;
    private ReadPre pre;
    private ReadHomeBean homeBean;
    private CarouselViewPager viewpaper;
    private RadioGroup radioGroup;
    private TextView homeread1,homeread2,homeread3,homeread4,homeread5,homeread6,tv_homechange,tv_biji,tv_zhuanlan,tv_yiting_more;
    private HomeAdViewPagerAdapter viewPagerAdapter;
    private UserPre userPre;
    private SearchSQLiteOpenHelper helper;
    private String uniqueCode;
    private String access_id;
    /**
     * The update dialog callbacks read this field when the button is tapped, not when the dialog
     * is built, so it must hold the latest URL from version().
     */
    private String downloadUrl = "";
    /**
     * Installed version code; an update dialog appears only when the server reports a larger
     * versionNo.
     */
    private int currentVersionNo = 0;
    /**
     * Page size sent with the home and daily-card requests; the home case compares the response
     * size against the literal 10.
     */
    private int pageSize=10;
    private boolean isHasMore =true;
    /**
     * Carousel items in display order; an index here is both the radio button id and the position
     * passed to myOnClick.
     */
    private ArrayList<LunboBean> views = new ArrayList<>();
    /**
     * Full recommended-book list from the last home response; getSelect cuts windows of at most
     * four from it.
     */
    private List<ReadHomeBean.ResultBean.TuijianInfoBean> seleList = new ArrayList<>();
    /**
     * currentPage, totalPages and startNum drive the change button. startNum is the index of the
     * first book shown, and pageNumber stays 1 in this code, so each home response replaces the
     * lists rather than appending.
     */
    int currentPage=1;
    int totalPages = 0;
    int pageNumber=1;
    int startNum=0;
    private MyListView listViewYiTing;
    private ZixunYiTingAdapter adapterYiTing;
    /**
     * Daily audio rows; a row index here is what onleftClick stores in listPosition and what
     * play() reads.
     */
    private List<DailyInfoListBean.ResultBean> listYiTing = new ArrayList<>();
    /**
     * Selected articles shown by listView; HomeListAdapter holds this same list, so clear, addAll
     * and notifyDataSetChanged are enough to refresh it.
     */
    List<ReadHomeBean.ResultBean.SelectedInfoBean> list = new ArrayList<>();
    private RecyclerView pullloadmore;

    @Override
    public int setLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * The view argument is never read, which is why onRefresh can pass null. The method reloads
     * home content, checks for an app update and re-reads the stored playlist.
     */
    @Override
    public void initData(View view) {
        getHomeDate();
        // The installed version code is kept here so version() can compare the server's number
        // against it.
        currentVersionNo = SystemUtils.getVersion(MyApp.getmInstance().getApplicationContext());
        userPre.getAppVersion("YOUR_APP_ID", currentVersionNo);
        // Replaces playList with the stored rows for the current user; helper must already exist,
        // and initView creates it through initMusic before this can run.
        playList = helper.queryMusicData(access_id);
    }

    /**
     * Shows the progress dialog that either case 41 in success or onFaild dismisses.
     */
    public void getHomeDate(){
        showDialog();
        pre.ReadHome(access_id,uniqueCode,pageNumber,pageSize);
    }


    /**
     * Runs on tab switches so that the player bar reflects playback that changed while the
     * fragment was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initMusic();
    }

    /**
     * Registers receivers and asks for permissions, opens the music database and adds the stored
     * rows for access_id onto playList. It then marks the playing entry, but only when the play
     * service is alive, because getplayState calls getPlayService() directly.
     */
    public void initMusic(){
        regist();
        registLogin();
        requestPermiss();
        helper =  new SearchSQLiteOpenHelper(context,"music.db");
        List<Music> myList = helper.queryMusicData(access_id);
        for (int i=0;i<myList.size();i++){
            playList.add(myList.get(i));
        }
        if (checkServiceAlive()){
            getplayState();
        }
    }
    /**
     * The order matters here. The presenters must exist before any request, context must be set
     * before initView1 reads preferences with it, initList needs the list views bound by
     * initView1, and initMusic comes last because it creates the helper that initData uses.
     */
    @Override
    public void initView(View view) {

        pre = new ReadPre(this);
        userPre = new UserPre(this);
        messPre = new MessagePre(this);
        context = getContext();
        registLogin();
        initView1(view);
        initList();
        pullloadmore = (RecyclerView) findView(R.id.pullloadmore);
        getDialog();
        aboutScrollView();
        getYiTing();
        initMusic();
    }

    /**
     * Asks for the first five daily audio entries; the answer is handled as case 42.
     */
    public void getYiTing(){
        pre.getDailyInfoList(access_id,uniqueCode,1,5);
    }

    /**
     * The adapters keep references to list and listYiTing, so later changes only need
     * notifyDataSetChanged. listView is made non-focusable so it does not take focus inside the
     * scroll view.
     */
    public void initList() {
        adapter = new HomeListAdapter(getContext(),list);
        listView.setAdapter(adapter);
        listView.setFocusable(false);
        adapterYiTing = new ZixunYiTingAdapter(getContext(),listYiTing, this);
        listViewYiTing.setAdapter(adapterYiTing);
    }

    /**
     * Binds all views and registers this fragment as their click listener. It also reads
     * uniqueCode and access_id from preferences, where an empty access_id is treated elsewhere as
     * logged out.
     */
    public void initView1(View itemView) {
        iv_playstate = (ImageView) findView(R.id.iv_playstate);
        tv_zixunname = (TextView) findView(R.id.tv_zixunname);
        tv_zixuntime = (TextView) findView(R.id.tv_zixuntime);
        listView = (MyListView) findView(R.id.listView);
        pullTo = (PullToRefreshScrollView) findView(R.id.pullto);
        linear_bottom = (LinearLayout) findView(R.id.linear_bottom);
        iv_message = (ImageView) findView(R.id.iv_homemess);
        linear_tosearch = (LinearLayout) findView(R.id.linear_tosearch);
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        viewpaper = (CarouselViewPager) itemView.findViewById(R.id.carouseViewPager);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
        homeread1 = (TextView) itemView.findViewById(R.id.tv_jingxuan);
        homeread2 = (TextView) itemView.findViewById(R.id.tv_yuedu);
        homeread3 =  (TextView) itemView.findViewById(R.id.tv_shuping);
        homeread4 = (TextView) itemView.findViewById(R.id.tv_xuanshu);
        homeread5 = (TextView) itemView.findViewById(R.id.tv_shuqian);
        homeread6 = (TextView) itemView.findViewById(R.id.tv_shangcheng);
        tv_biji = (TextView) itemView.findViewById(R.id.tv_biji);
        tv_zhuanlan = (TextView) itemView.findViewById(R.id.tv_zhuanlan);
        tv_homechange = (TextView) itemView.findViewById(R.id.tv_homechange);
        linear_top = (LinearLayout) itemView.findViewById(R.id.linear_top);
        linear_selectbook = (LinearLayout) itemView.findViewById(R.id.linear_selectbook);
        linear_zhubogridview = (LinearLayout) itemView.findViewById(R.id.linear_zhubogridview);
        tv_yiting_more = (TextView) itemView.findViewById(R.id.tv_yiting_more);
        listViewYiTing = (MyListView) itemView.findViewById(R.id.listView_yiting);
        homeread1.setOnClickListener(this);
        homeread2.setOnClickListener(this);
        homeread3.setOnClickListener(this);
        homeread4.setOnClickListener(this);
        homeread5.setOnClickListener(this);
        homeread6.setOnClickListener(this);
        tv_yiting_more.setOnClickListener(this);
        tv_biji.setOnClickListener(this);
        tv_homechange.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        linear_tosearch.setOnClickListener(this);
        tv_zhuanlan.setOnClickListener(this);
        pullTo.setOnRefreshListener(this);
        iv_playstate.setOnClickListener(this);
        linear_bottom.setOnClickListener(this);
    }

    /**
     * Requests the recommended daily card; case 124 decides whether to show it today.
     */
    public void getDialog(){
        showDialog();
        pre.getTJRiQian(pageNumber,pageSize);
    }

    /**
     * After a login change, re-reads the credentials and reloads home content only when a user id
     * is now present.
     */
    @Override
    public void refushLogin() {
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        if (!access_id.equals("")){
            getHomeDate();
        }
    }

    /**
     * Ends the pull-to-refresh animation; it is called on both success and failure so the spinner
     * cannot stay visible.
     */
    public void load() {
        pullTo.onRefreshComplete();
    }

    /**
     * Unbinds the play service and drops queued handler messages, so a pending message 1 cannot
     * update views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unOnPlayService();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reapplies the last scroll-based alpha to the search bar, fetches the message count only for
     * a logged-in user, then reconnects the service and resyncs music state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // linear_tosearch is null until initView1 has run.
        if (linear_tosearch != null){
            linear_tosearch.getBackground().setAlpha(alpha);
        }
        access_id = SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        if (!access_id.equals("")){
            messPre.getMsgCount(access_id,uniqueCode);
        }
        initService();
        initMusic();
    }


    /**
     * Handles each server answer by its request code, casting obj to the bean type that code
     * carries; codes not listed are ignored.
     */
    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 41:
                homeBean = (ReadHomeBean) obj;
                load();
                dismissDialog();
                if (homeBean.isSuccess()) {
                    // pageNumber is 1 here, so the article list is cleared before the new page is
                    // added.
                    if (pageNumber == 1)
                        list.clear();
                    // More pages are assumed only when a full page of 10 articles arrived.
                    isHasMore = homeBean.getResult().getSelectedInfo().size() < 10 ? false : true;
                    // toValue rebuilds the carousel, author row and book strip before the article
                    // list is refreshed.
                    toValue(homeBean);
                    list.addAll(homeBean.getResult().getSelectedInfo());
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(homeBean.getMsg());
                }
                break;
            case 42:
                DailyInfoListBean bean = (DailyInfoListBean) obj;
                if (bean.isSuccess()) {
                    if (pageNumber == 1)
                        listYiTing.clear();
                    isHasMore = bean.getResult().size() < pageSize ? false : true;
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        DailyInfoListBean.ResultBean resultBean = bean.getResult().get(i);
                        // A missing audio path becomes an empty string so that it can still serve
                        // as a cache key.
                        String audiopath = resultBean.getAudio() == null ? "" : resultBean.getAudio();
                        // Entries whose cached int under their audio path equals 100 are flagged
                        // as downloaded.
                        if (SharePreUtils.getUtils().getIntCache(audiopath) == 100){
                            resultBean.setIsdown(true);
                        }
                        listYiTing.add(resultBean);
                    }
                    adapterYiTing.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                // After the list is rebuilt, its rows lose their play flags. The playing row is
                // found again and the bottom bar refreshed.
                load();
                dismissDialog();
                getplayState();
                updBottomState();
                break;
            case 4:
                version(obj);
                break;
            case 94:
                getMessage(obj);
                break;
            // Shows the daily card at most once per day. The dialogdate preference holds the date
            // it was last shown, and the first entry counts only if the first ten characters of
            // its addTime equal TimeUtils.getDate().
            case 124:
                RiQianListBean bean1 = (RiQianListBean) obj;
                if (bean1.isSuccess()){
                    String cunchuTime = SharePreferenceUtil.getSharedStringData(context,"dialogdate");
                    if (!cunchuTime.equals(TimeUtils.getDate()) && !bean1.getResult().isEmpty()){
                        String time = bean1.getResult().get(0).getAddTime().substring(0,10);
                        if (TimeUtils.getDate().equals(time)) {
                            WinDialog.showRiQianDialog(context, bean1.getResult().get(0).getImgPath(), bean1.getResult().get(0).getContent());
                            // Recording today stops later responses on the same day from showing
                            // the card again.
                            SharePreferenceUtil.setSharedStringData(context, "dialogdate", TimeUtils.getDate());
                        }
                    }
                }
                break;
        }
    }

    /**
     * The success branch shows nothing; a failed count request shows the server message as a
     * toast.
     */
    public void getMessage(Object obj) {
        MsgCountBean bean = (MsgCountBean) obj;
        dismissDialog();
        if (bean.isSuccess()) {
            bean.getResult();
        } else {
            UIUtils.showToastSafe(bean.getMsg());
        }
    }

    /**
     * Shows an update dialog only when updateType is non-null and the server versionNo is larger
     * than the installed one. For example, installed 5 and server 6 with ignoreUpdate gives a
     * two-button dialog. Any updateType other than forceUpdate or ignoreUpdate leaves isdialog
     * false, so nothing appears.
     */
    public void version(Object obj){
        VersionBean versionBean = (VersionBean)obj;
        if (versionBean.isSuccess()) {
            String type = versionBean.getResult().getAppInfo().getUpdateType();
            int  versonNo = versionBean.getResult().getAppInfo().getVersionNo();
            if (type != null && versonNo > currentVersionNo) {
                boolean isdialog = false;
                String left = "";
                String right = "";
                String title = "";
                downloadUrl = versionBean.getResult().getAppInfo().getDownloadUrl();
                // A null URL becomes an empty string so that Uri.parse in the callbacks is not
                // given null.
                downloadUrl = downloadUrl == null ? "": downloadUrl;
                // forceUpdate leaves the left label empty, which selects the single-action dialog
                // branch below.
                if (type.equals("forceUpdate")) {
                    left = "";
                    right = getResources().getString(R.string.toupdate);
                    isdialog = true;
                    title = versionBean.getResult().getAppInfo().getUpdDesc();
                }else if (type.equals("ignoreUpdate")){
                    left = getResources().getString(R.string.close);
                    right = getResources().getString(R.string.toupdate);
                    isdialog = true;
                    title = versionBean.getResult().getAppInfo().getUpdDesc();
                }
                if (isdialog && downloadUrl != null){
                    // In the forced case the update label is passed in the first button slot, so
                    // onleftClick is the one that opens downloadUrl.
                    if (left.equals("")) {
                        WinDialog.showCommenDialog(context, title, right, left, new OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {
                                Uri uri = Uri.parse(downloadUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                            }

                            @Override
                            public void onRightClick() {

                            }
                        }, true);
                    }else{
                        // In the optional case the close label comes first and does nothing, while
                        // onRightClick opens downloadUrl in a browser through ACTION_VIEW.
                        WinDialog.showCommenDialog(context, title, left, right, new OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                Uri uri = Uri.parse(downloadUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                            }
                        }, false);
                    }
                }
            }
        }
    }

    /**
     * Any failed request hides both the progress dialog and the refresh spinner, whatever its
     * request code.
     */
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        load();
    }
    /**
     * Sizes the top area to screen width at a 75:43 ratio. For example, a width of 1080 gives
     * 1080*43/75 = 619 px high. The carousel is rebuilt only when the response has carousel items,
     * so an empty list keeps the previous carousel. The book strip then shows the window starting
     * at startNum.
     */
    public void toValue(ReadHomeBean bean) {
        seleList = bean.getResult().getTuijianInfo();
        ViewGroup.LayoutParams layoutParams1 = linear_top.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams1.height = layoutParams1.width * 43 / 75;
        linear_top.setLayoutParams(layoutParams1);
        if (bean.getResult().getLunboInfo().size() != 0) {
            initViewPaper(bean.getResult().getLunboInfo());
        }
        initTopGirdView(bean.getResult().getAuchorInfo());
        // PageUtil is unshown code that derives the total page count from pageNumber, currentPage
        // and the number of books.
        PageUtil util = new PageUtil(pageNumber, currentPage, seleList.size());
        totalPages = util.getTotalPages();
        List<ReadHomeBean.ResultBean.TuijianInfoBean> list = getSelect(seleList);
        initBook(list);
    }

    /**
     * Returns up to four books starting at startNum, using count as the exclusive end index. With
     * 10 books and startNum 8, count is min(12, 10) = 10, so items 8 and 9 are returned. Because
     * 8+4 >= 10, startNum and currentPage then reset, and the next change starts from the first
     * group again. With fewer than four books, the end is the list size.
     */
    public List<ReadHomeBean.ResultBean.TuijianInfoBean> getSelect(List<ReadHomeBean.ResultBean.TuijianInfoBean> alllist) {
        List<ReadHomeBean.ResultBean.TuijianInfoBean> list = new ArrayList<>();
        int count = 0;
        int totalcount = alllist.size();
        if (totalcount < 4) {
            count = totalcount;
        } else {
            if (totalcount <= 4) {
                count = startNum + 4;
            } else {
                if (totalcount >= (startNum + 4)) {
                    count = startNum + 4;
                } else {
                    count = totalcount;
                }

            }
        }
        for (int i = startNum; i < count; i++) {
            list.add(alllist.get(i));
        }
        // The reset happens after the window has been copied, so the last partial group is still
        // shown once.
        if ((startNum + 4) >= totalcount) {
            startNum = 0;
            currentPage = 1;
        }
        Log.e("currentpage",""+currentPage);
        return list;
    }

    /**
     * Copies each carousel entry into a LunboBean and installs a new adapter. aboutRadioGroup must
     * run after views is filled, because it makes one dot per entry.
     */
    public void initViewPaper(List<ReadHomeBean.ResultBean.LunboInfoBean> list) {
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            LunboBean bean = new LunboBean();
            bean.setUid(list.get(i).getUid());
            bean.setTitle(list.get(i).getTitle());
            bean.setIsLink(list.get(i).getIsLink());
            bean.setImagePath(list.get(i).getImagePath());
            bean.setLink(list.get(i).getLink());
            bean.setItemId(list.get(i).getItemId());
            views.add(bean);
        }

        viewPagerAdapter = new HomeAdViewPagerAdapter(viewpaper, views, this, getContext());
        viewpaper.setAdapter(viewPagerAdapter);
        viewpaper.addOnPageChangeListener(this);
        aboutRadioGroup();
    }

    /**
     * Rebuilds the book strip from scratch, with each cell a quarter of the screen wide. A
     * relative cover path is prefixed with the fixed image server base, and an empty path shows
     * the placeholder.
     */
    public void initBook(List<ReadHomeBean.ResultBean.TuijianInfoBean> list) {
        linear_selectbook.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // A final copy of the index lets the anonymous click listener open the right book,
            // passed as a string readId.
            final int selectPosition = i;
            ReadHomeBean.ResultBean.TuijianInfoBean bean = list.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_homebook, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView iv_book = (ImageView) view.findViewById(R.id.iv_book);
            TextView tv_bookname = (TextView) view.findViewById(R.id.tv_bookname);
            String path = bean.getBookImg() == null ? "" : bean.getBookImg();
            String name = bean.getBookName() == null ? "" : bean.getBookName();
            if (!path.equals("")){
                ImageUtils.GlideShowImage(getContext(),"http://www.readingapp.example/" + path,iv_book,R.drawable.pic_nopic);
            }else{
                iv_book.setImageResource(R.drawable.pic_nopic);
            }
            tv_bookname.setText(name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), BookArticleModeActivity.class);
                    intent.putExtra("readId", "" + list.get(selectPosition).getUid());
                    startActivity(intent);
                }
            });
            linear_selectbook.addView(view);
        }
    }

    /**
     * Rebuilds the author row with cells of (screen width - 75) / 4. On a 1080 px screen that is
     * 251 px, and the photo is 251*250/186 = 337 px high.
     */
    public void initTopGirdView(List<ReadHomeBean.ResultBean.AuchorInfoBean> list) {
        linear_zhubogridview.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            final int selectPosition = j;
            ReadHomeBean.ResultBean.AuchorInfoBean bean = list.get(j);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_zhubo, null);
            view.setLayoutParams(new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(getContext()) - 75) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView iv_zhubo = (ImageView) view.findViewById(R.id.iv_zhubo);
            TextView tv_zhuboname = (TextView) view.findViewById(R.id.tv_zhuboname);
            TextView tv_zhuboroot = (TextView) view.findViewById(R.id.tv_zhuboroot);
            ViewGroup.LayoutParams params = iv_zhubo.getLayoutParams();
            params.width = (ScreenUtils.getScreenWidth(getContext()) - 75) / 4;
            params.height = params.width * 250 / 186;
            iv_zhubo.setLayoutParams(params);
            String path = bean.getHeadImage() == null ? "" : bean.getHeadImage();
            String name = bean.getName() == null ? "" : bean.getName();
            String career = bean.getCareer() == null ? "" : bean.getCareer();
            if (!path.equals("")){
                ImageUtils.GlideShowImage(getContext(),"http://www.readingapp.example/" + path,iv_zhubo,R.drawable.pic_nopic);
            }else{
                iv_zhubo.setImageResource(R.drawable.pic_nopic);
            }
            tv_zhuboname.setText(name);
            tv_zhuboroot.setText(career);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ZhuBoDetailActivity.class);
                    intent.putExtra("auchorId", "" + list.get(selectPosition).getUid());
                    startActivity(intent);
                }
            });
            linear_zhubogridview.addView(view);
        }
    }

    /**
     * Makes one transparent radio button per carousel item, with the item index as its id so that
     * onPageSelected can check it by child index. toValue calls this only for a non-empty
     * carousel, which keeps getChildAt(0) non-null.
     */
    private void aboutRadioGroup() {
        radioGroup.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            RadioButton radioBtn = new RadioButton(getContext());
            radioBtn.setButtonDrawable(android.R.color.transparent);
            radioBtn.setId(i);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 0);
            radioBtn.setLayoutParams(params);
            radioGroup.addView(radioBtn, params);
        }
        ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * A carousel item with itemId 0 opens its link in CommDetailActivity; any other item opens the
     * article with its uid as readId.
     */
    @Override
    public void myOnClick(int position) {
        int itemid = views.get(position).getItemId();
        if (itemid == 0){
            Intent intent = new Intent(getContext(),CommDetailActivity.class);
            intent.putExtra("link",views.get(position).getLink());
            startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(),ArticleModeActivity.class);
            intent.putExtra("readId",""+views.get(position).getUid());
            startActivity(intent);
        }
    }
    /**
     * This and the next two methods do nothing until initView1 has bound viewpaper.
     */
    public void destroyViewPager(){
        if (viewpaper !=null){
            viewpaper.setLifeCycle(2);
        }
    }

    public void pauseViewPaper(){
        if (viewpaper !=null){
            viewpaper.setLifeCycle(1);
        }
    }

    public void resumeViewPaper(){
        if (viewpaper !=null){
            viewpaper.setLifeCycle(0);
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is shared by all the branches that use setClass.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.iv_playstate:
                // The play button and the row flag are set to the state after the toggle, then
                // playPause() flips playback. notifyOther gives 0 when the playing track is not in
                // the daily list, so row 0 is the one updated in that case.
                playMusic = getPlayService().getPlayingMusic();
                if (playMusic != null) {
                    int playId = notifyOther(playMusic.getId());
                    if (getPlayService().isPlaying()) {
                        iv_playstate.setSelected(false);
                        if (listYiTing.size() > 0) {
                            listYiTing.get(playId).setIsplay(false);
                        }
                    } else if (getPlayService().isPausing()) {
                        iv_playstate.setSelected(true);
                        if (listYiTing.size() > 0) {
                            listYiTing.get(playId).setIsplay(true);
                        }
                    }
                    if (listYiTing.size() > 0) {
                        adapterYiTing.notifyDataSetChanged();
                    }
                    getPlayService().playPause();
                }
                break;
            // Opens the full player only once something has played; its result comes back under
            // request code 11.
            case R.id.linear_bottom:
                if (playMusic != null){
                    gotoActivityForResult(PlayingActivity.class,new Bundle(),11);
                }
                break;
            case R.id.linear_tosearch:
                gotoActivity(SearchActivity.class);
                break;
            case R.id.iv_homemess:
                // The message screen opens only when isLogin accepts the current access_id.
                if (isLogin(access_id)){
                    gotoActivity(MessTypeActivity.class);
                }
                break;
            case R.id.iv_search:
                gotoActivity(SearchActivity.class);
                break;
            case R.id.tv_homezixun:
                intent.setClass(getContext(),ZiXunActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_jingxuan:
                intent.setClass(getContext(),ArticleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_yuedu:
                intent.setClass(getContext(),EBookActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shuping:
                intent.setClass(context,BookClassActivity.class);
                intent.putExtra("title",context.getResources().getString(R.string.freejie));
                intent.putExtra("changeType","1");
                context.startActivity(intent);
                break;
            case R.id.tv_shangcheng:
                intent.setClass(getContext(),ShopActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_biji:
                // An empty access_id means no user, so the notebook sends the user to login
                // instead.
                if (!"".equals(access_id)){
                    intent.setClass(getContext(),NoteBookActivity.class);
                    startActivity(intent);
                }else{
                    gotoActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_shuqian:
                intent.setClass(getContext(), RiQianActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zhuanlan:
                intent.setClass(getContext(), YanshuoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_xuanshu:
                intent.setClass(getContext(), XuanShuActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_yiting_more:
                intent.setClass(getContext(), ZiXunActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_homechange:
                // Moves to the next group of four when PageUtil reports a next page, takes the new
                // start index from PageUtil, then redraws the strip. getSelect wraps back to the
                // first group once the end is reached.
                if (totalPages >= currentPage) {
                    PageUtil util = new PageUtil(pageNumber, currentPage, seleList.size());
                    if (util.isHasNextPage()) {
                        currentPage++;
                    }
                    if (currentPage != 1) {
                        startNum = util.getStartNum();
                    }
                    List<ReadHomeBean.ResultBean.TuijianInfoBean> list = getSelect(seleList);
                    initBook(list);
                }
                break;
        }
    }
    /**
     * Last search-bar background alpha (0 to 255) set while scrolling, restored in onResume.
     */
    private int alpha;
    private boolean isChange = false;
    /**
     * True while playback was started from a tapped list row, which makes play() build the Music
     * from listYiTing instead of reusing the playList entry.
     */
    private boolean isoperaPlay = false;//遍历播放
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Uses a modulo to map the carousel page onto a dot index, so position 7 with 3 items checks
     * dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (radioGroup != null){
            ((RadioButton)radioGroup.getChildAt(position % views.size())).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A pull gesture repeats initData; load() in success or onFaild ends the animation.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        initData(null);
    }

    private void aboutScrollView() {
        // Fades the search bar in over the height of the top area, with alpha = t / height * 255.
        // For example, height 600 and t 150 give 63. Past the bottom of that area it is fully
        // opaque. While audio is active (isPlay == 1), scrolling up shows the bottom player bar
        // and scrolling down hides it, based on the previous offset yJuLi.
        pullTo.getRefreshableView().setListener(new MyScrollView.MyScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int height = linear_top.getHeight();
                if (t < height && t >= 0) {
                    alpha = (int) ((new Float(t) / new Float(height)) * 255f);
                    linear_tosearch.getBackground().setAlpha(alpha);
                    if (t > height / 2){
                        isChange = true;
                        setHomeTitle();
                    }
                    if (t < height / 2){
                        isChange = false;
                        setHomeTitleOrigin();
                    }
                } else if (t > height) {
                    linear_tosearch.getBackground().setAlpha(255);
                }
                if (isPlay == 1){
                    if (yJuLi > t) {
                        linear_bottom.setVisibility(View.VISIBLE);
                    } else {
                        linear_bottom.setVisibility(View.GONE);
                    }
                    yJuLi = t;
                }
            }
        });
    }

    /**
     * Scroll offset from the previous callback; it is updated only while isPlay is 1.
     */
    int yJuLi = 0;
    private void setHomeTitle() {

    }

    private void setHomeTitleOrigin() {

    }

    /**
     * Code 99 repeats the permission request. Code 11 comes from PlayingActivity and copies the
     * track name, time and state ("playing" selects the button) into the bottom bar, then marks
     * audio as active.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == 99){
            requestPermiss();
        }
        if(requestCode == 11){
            String name = data.getStringExtra("name");
            String time = data.getStringExtra("time");
            String state = data.getStringExtra("state");
            tv_zixunname.setText(name);
            tv_zixuntime.setText(time);
            if (state.equals("playing")) {
                iv_playstate.setSelected(true);
            }else{
                iv_playstate.setSelected(false);
            }
            isPlay = 1;
            getplayState();
        }
    }
    /**
     * Set by play() when asked for a position past the end of the daily list; updBottomState then
     * only shows the paused button.
     */
    private boolean isEnd = false;//专栏播放完毕置为结束状态
    @Override
    public void onCompletion() {
        if (playList.size() > 0 && !playList.isEmpty()){
            mPlayingPosition = mPlayingPosition + 1;
            isoperaPlay = false;
            if (playList.size() <= mPlayingPosition){
                mPlayingPosition = playList.size() - 1;
            }else{
                new PlayThread().run();
            }
        }
    }
    /**
     * Refreshes the bar from the service only while the app is in the foreground and the list has
     * not run out.
     */
    public void updBottomState(){
        if (!isEnd){
            if (isForeground(context,context.getClass().getName())){
                updMusic();
            }
        }else{
            iv_playstate.setSelected(false);
        }
    }
    /**
     * Fills the bottom bar from the service's current track, but only when its duration is
     * non-zero. The duration is shown as mm:ss, and the button shows selected while playing.
     */
    public void updMusic(){
        playMusic = getPlayService().getPlayingMusic();
        if (playMusic != null) {
            getBaseListPosition();
            String name = playMusic.getTitle() == null ? "":playMusic.getTitle();
            if (playMusic.getDuration() != 0) {
                isPlay = 1;
                tv_zixunname.setText(name);
                tv_zixuntime.setText(SystemUtils.formatTime("mm:ss",playMusic.getDuration()));
                if (getPlayService().isPlaying()){
                    iv_playstate.setSelected(true);
                }else  if (getPlayService().isPausing()){
                    iv_playstate.setSelected(false);
                }
            }
        }
    }

    /**
     * Last track read from the play service; the bottom bar click checks it for null.
     */
    private Music playMusic = null;
    /**
     * Stored tracks for the current user, in database order.
     */
    private List<Music> playList = new ArrayList<>();
    /**
     * Index into playList of the current track, or -1 before any match.
     */
    private int mPlayingPosition = -1;
    /**
     * An entry matches only when both id and type agree with playMusic; if several match, the last
     * one wins.
     */
    public void getBaseListPosition(){
        for (int i = 0;i<playList.size();i++){
            if (playMusic == null){break;}
            if (playMusic.getId() == playList.get(i).getId() && playMusic.getType() == playList.get(i).getType()){
                mPlayingPosition = i;
            }
        }
    }
    /**
     * Re-querying after the insert keeps playList indices in line with the stored rows.
     */
    public void addBaseList(Music music){
        helper.insertMusicList(music,access_id);
        playList  = helper.queryMusicData(access_id);
    }
    /**
     * First pass: while the service is playing or paused, flags the playList entry that matches
     * the playing track by id and type, stores its index and shows its title and duration. Second
     * pass: flags the daily row whose uid matches and whose type is 2, the type play() gives daily
     * items, and clears every other row.
     */
    public void getplayState() {
        for (int i = 0; i < playList.size(); i++) {
            if (getPlayService().isPlaying() || getPlayService().isPausing()) {
                    isPlay = 1;
                    Music playingMus = getPlayService().getPlayingMusic();
                    if (playingMus.getId() == playList.get(i).getId()) {
                        if (playingMus.getType() == playList.get(i).getType()) {
                            mPlayingPosition = i;
                            playList.get(i).setIsplay(true);
                            String s = playList.get(i).getTitle() == null ? "":playList.get(i).getTitle();
                            tv_zixunname.setText(s);
                            tv_zixuntime.setText(SystemUtils.formatTime("mm:ss",playList.get(i).getDuration()));
                        } else {
                            playList.get(i).setIsplay(false);
                        }
                    } else {
                        playList.get(i).setIsplay(false);
                    }
            }
        }
        if (listYiTing.size()>0) {
            for (int i = 0; i < listYiTing.size(); i++) {
                playMusic = getPlayService().getPlayingMusic();
                if (playMusic != null) {
                    if (playMusic.getId() == listYiTing.get(i).getUid()) {
                        if (playMusic.getType() == 2) {
                            listPosition = i;
                            listYiTing.get(i).setIsplay(true);
                            // A paused track that is not preparing is shown as not playing.
                            if (getPlayService().isPausing() && !getPlayService().isPreparing()) {
                                listYiTing.get(i).setIsplay(false);
                            }
                        } else {
                            listYiTing.get(i).setIsplay(false);
                        }
                        adapterYiTing.notifyDataSetChanged();
                    } else {
                        listYiTing.get(i).setIsplay(false);
                        adapterYiTing.notifyDataSetChanged();
                    }
                }else{
                    listYiTing.get(i).setIsplay(false);
                    adapterYiTing.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Set to 1 once audio has started, which lets the scroll listener show or hide the bottom bar.
     */
    public int isPlay = 0;//非0播放底部 0消失
    private int listPosition = -1;
    /**
     * Handles a tap on a daily row's play control. Tapping the row that is already loaded (same
     * uid and type 2) toggles pause; any other row starts a PlayThread that plays listPosition in
     * the background. The bottom bar is shown either way.
     */
    @Override
    public void onleftClick(int position) {
        listPosition = position;
        isoperaPlay = true;
        playMusic = getPlayService().getPlayingMusic();
        linear_bottom.setVisibility(View.VISIBLE);
        if (playMusic != null) {
            if (playMusic.getId() == listYiTing.get(position).getUid()) {
                if (playMusic.getType() == 2) {
                    if (getPlayService().isPlaying()) {
                        listYiTing.get(position).setIsplay(false);
                        iv_playstate.setSelected(false);
                    } else if (getPlayService().isPausing()) {
                        iv_playstate.setSelected(true);
                        listYiTing.get(position).setIsplay(true);
                    }
                    adapterYiTing.notifyDataSetChanged();
                    getPlayService().playPause();
                } else {
                    new PlayThread().start();
                }
            } else {
                new PlayThread().start();
            }
        } else {
            new PlayThread().start();
        }
    }
    /**
     * Plays a Music object given by the adapter, then posts message 1 to refresh the player views.
     */
    @Override
    public void opera(Music music) {
        if (music != null){
            getPlayService().play(music);
        }
        handler.sendEmptyMessage(1);
    }
    /**
     * A negative position means the last row. For example, with 5 rows, -1 becomes 4, while 5 sets
     * isEnd and returns without playing.
     */
    public void play(int position){
        if (position < 0 ){
            position = listYiTing.size() - 1;
        }
        else if (position < listYiTing.size()){
        }else {
            isEnd = true;
            return;
        }
        Music music;
        // Reuses the stored track when a playlist index exists and playback was not started from a
        // row tap.
        if (mPlayingPosition != -1 && !isoperaPlay) {
            music = playList.get(mPlayingPosition);
        } else {
            // Builds a type-2 Music from the daily row, with its add time as album and, when
            // MusicUtils can read it, the file duration. It then stores the track and looks up its
            // playlist index.
            DailyInfoListBean.ResultBean res = listYiTing.get(position);
            String path = res.getAudio() == null ? "" : res.getAudio();
            music = new Music();
            music.setId(res.getUid());
            music.setPath(path);
            music.setTitle(res.getTitle()==null ? "":res.getTitle());//设置音乐信息
            music.setType(2);
            music.setAlbum(res.getAddTime()==null ? "":res.getAddTime());//设置音乐信息
            music.setArtist("");
            String during = MusicUtils.getRingDuring(path);
            if (!TextUtils.isEmpty(during)) {
                music.setDuration(Long.parseLong(during));// 获取音频时长
            }
            addBaseList(music);
            getBaseListPosition();
        }
        if (music != null) {
            getPlayService().play(music);
        }
        // play() may run on a PlayThread, so the UI update goes through the handler instead of
        // touching views here.
        handler.sendEmptyMessage(1);
    }
    /**
     * Reads listPosition when the thread runs, so the last row tapped is the one played.
     */
    class PlayThread extends Thread{
        @Override
        public void run() {
            play(listPosition);
        }
    }
    /**
     * Returns the first daily-row index whose uid equals playUid, or 0 when none matches.
     */
    public int notifyOther(int playUid){
        for (int i = 0;i<listYiTing.size();i++){
            if (playUid == listYiTing.get(i).getUid()){
                return i;
            }
        }
        return 0;
    }
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * fragment. Message 0 only logs. Message 1 refreshes the bar, marks audio active and shows the
     * button as playing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Log.e("load","数据准备完成");
                    break;
                case 1:
                    Log.e("play","播放准备完成");
                    updBottomState();
                    isPlay = 1;
                    getplayState();
                    if (iv_playstate != null) {
                        iv_playstate.setSelected(true);
                    }
                    break;
            }
        }
    };
}
