/*
 * Builds the header of the book home list: a banner carousel with one radio dot per banner, a
 * points total, shortcut links to category pages, and a row of at most three selected books that a
 * change button pages through. toValue is the entry point: it stores the selected list, gets
 * totalPages from PageUtil, takes a three-book window with getSelect and lays it out with
 * initTopGirdView, and rebuilds the carousel only when banners exist. currentPage, totalPages and
 * startNum are shared by toValue, getSelect and the change button. getSelect rewinds them after
 * the last window, so paging wraps to the start.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.CommDetailActivity;
import com.rallelix.dushu.activity.book.BookClassActivity;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.activity.book.GetSorceActivity;
import com.rallelix.dushu.adapter.HomeAdViewPagerAdapter;
import com.rallelix.dushu.bean.BookHomeBean;
import com.rallelix.dushu.bean.LunboBean;
import com.rallelix.dushu.utils.CarouselViewPager;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.PageUtil;

import java.util.ArrayList;
import java.util.List;

public class BookHeaderHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, HomeAdViewPagerAdapter.MyAdOnClickListener, View.OnClickListener {
    private Context context;
    private RadioGroup radioGroup;
    private LinearLayout linear_top;
    private LinearLayout linear_girdview;
    private CarouselViewPager viewpaper;
    private TextView tv_getsorce;
    private TextView tv_allgoods;
    private TextView tv_allsorce;
    private TextView tv_freeread;
    private TextView tv_chunsorce;
    private TextView tv_sorceandmoney;
    private TextView tv_changeselect;
    private HomeAdViewPagerAdapter viewPagerAdapter;
    /**
     * Banner data copied from the latest response; it backs both the adapter and the dot count,
     * and onPageSelected divides by its size.
     */
    private ArrayList<LunboBean> views = new ArrayList<>();
    /**
     * Full selected-book list; the row shows only a window of up to three books starting at
     * startNum.
     */
    private List<BookHomeBean.ResultBean.SelectedInfoBean> seleList = new ArrayList<>();
    /**
     * Paging state for the selected row: pageNumber is the window size given to PageUtil and
     * startNum is the first index shown. totalPages stays 0 until toValue runs, so the change
     * button does nothing before the first bind, because 0 >= 1 is false.
     */
    int currentPage = 1;
    int totalPages = 0;
    int pageNumber = 3;
    int startNum = 0;

    /**
     * Registers this holder as click listener for the shortcut and change buttons; tv_allsorce
     * only shows the points total and gets no listener.
     */
    public BookHeaderHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        radioGroup = itemView.findViewById(R.id.radioGroup);
        linear_top = itemView.findViewById(R.id.linear_top);
        linear_girdview = itemView.findViewById(R.id.linear_gridview);
        viewpaper = itemView.findViewById(R.id.carouseViewPager);
        tv_getsorce = itemView.findViewById(R.id.tv_getsorce);
        tv_allgoods = itemView.findViewById(R.id.tv_allgoods);
        tv_allsorce = itemView.findViewById(R.id.tv_allsorce);
        tv_freeread = itemView.findViewById(R.id.tv_freeread);
        tv_chunsorce = itemView.findViewById(R.id.tv_chunsorce);
        tv_sorceandmoney = itemView.findViewById(R.id.tv_sorceandmoney);
        tv_changeselect = itemView.findViewById(R.id.tv_changeselect);
        tv_getsorce.setOnClickListener(this);
        tv_allgoods.setOnClickListener(this);
        tv_freeread.setOnClickListener(this);
        tv_chunsorce.setOnClickListener(this);
        tv_sorceandmoney.setOnClickListener(this);
        tv_changeselect.setOnClickListener(this);
    }

    /**
     * Each lifecycle method passes its own code to setLifeCycle and skips the call when the
     * carousel view was not found.
     */
    public void destroyViewPager() {
        if (viewpaper != null) {
            viewpaper.setLifeCycle(2);
        }
    }

    public void pauseViewPaper() {
        if (viewpaper != null) {
            viewpaper.setLifeCycle(1);
        }
    }

    public void resumeViewPaper() {
        if (viewpaper != null) {
            viewpaper.setLifeCycle(0);
        }
    }

    /**
     * Sizes the top block from the screen width at a 75:29 ratio using integer math, e.g. a 1080
     * px wide screen gives 1080 * 29 / 75 = 417 px. totalPages is computed before getSelect runs,
     * because getSelect may reset currentPage and startNum. When the banner list is empty, the
     * previous carousel and dots stay as they were.
     */
    public void toValue(BookHomeBean homeBean) {
        seleList = homeBean.getResult().getSelectedInfo();
        ViewGroup.LayoutParams layoutParams1 = linear_top.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(context);
        layoutParams1.height = layoutParams1.width * 29 / 75;
        linear_top.setLayoutParams(layoutParams1);
        PageUtil util = new PageUtil(pageNumber, currentPage, seleList.size());
        totalPages = util.getTotalPages();
        List<BookHomeBean.ResultBean.SelectedInfoBean> list = getSelect(seleList);
        tv_allsorce.setText(homeBean.getResult().getIntegral() + "");
        if (homeBean.getResult().getLunboInfo().size() != 0) {
            initViewPaper(homeBean.getResult().getLunboInfo());
        }
        initTopGirdView(list);
    }

    /**
     * Returns a window of up to three books from startNum and does not move startNum forward
     * itself; the change button does that. The end index is startNum + 3 capped at the list size,
     * e.g. seven books with startNum 6 give count 7 and a single book. Lists shorter than three
     * use their size as the end.
     */
    public List<BookHomeBean.ResultBean.SelectedInfoBean> getSelect(List<BookHomeBean.ResultBean.SelectedInfoBean> alllist) {
        int count;
        List<BookHomeBean.ResultBean.SelectedInfoBean> list = new ArrayList<>();
        int totalcount = alllist.size();
        if (totalcount >= 3) {
            if (totalcount > 3) {
                if (totalcount >= startNum + 3) {
                    count = startNum + 3;
                } else {
                    count = totalcount;
                }
            } else {
                // Exactly three books always show the whole list from index 0, whatever startNum
                // was left by a longer earlier list.
                startNum = 0;
                count = startNum + 3;
            }
        } else {
            count = totalcount;
        }
        for (int i = startNum; i < count; i++) {
            list.add(alllist.get(i));
        }
        // Once this window reaches the end of the list, paging rewinds to index 0 and page 1 for
        // the next tap, while this call still returns the last, possibly partial, window. With
        // seven books and startNum 3, 6 >= 7 fails and nothing resets; with startNum 6, 9 >= 7
        // resets.
        if (startNum + 3 >= totalcount) {
            startNum = 0;
            currentPage = 1;
        }
        Log.e("currentpage", currentPage + "");
        return list;
    }


    /**
     * Clears the row first, so each call replaces the previous books instead of adding to them.
     * Each cell gets a third of the screen width, so three cells fill one row.
     */
    public void initTopGirdView(List<BookHomeBean.ResultBean.SelectedInfoBean> list) {
        linear_girdview.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int selectPosition = i;
            View view = LayoutInflater.from(context).inflate(R.layout.item_book, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView iv_book = view.findViewById(R.id.iv_book);
            TextView tv_bookname = view.findViewById(R.id.tv_bookname);
            TextView tv_money = view.findViewById(R.id.tv_money);
            TextView tv_tishi = view.findViewById(R.id.tv_tishi);
            view.findViewById(R.id.view).setVisibility(View.GONE);
            BookHomeBean.ResultBean.SelectedInfoBean selectBean = list.get(i);
            // Null strings become empty, so labels never show null and an empty image path falls
            // back to the placeholder.
            String bookImg = selectBean.getBookImg() == null ? "" : selectBean.getBookImg();
            final String bookName = selectBean.getBookName() == null ? "" : selectBean.getBookName();
            String money = selectBean.getChangeMoney() == null ? "" : selectBean.getChangeMoney();
            String sorce = selectBean.getChangePoint() == null ? "" : selectBean.getChangePoint();
            int changeType = selectBean.getChangeType();
            int stock = selectBean.getStock();
            // Price label by exchange type: 1 shows a deposit amount, 2 shows points only, 3 shows
            // points plus yuan; any other type keeps the layout's own text.
            if (changeType == 1) {
                tv_money.setText("押金：" + money);
            } else if (changeType == 2) {
                tv_money.setText(sorce + "积分");
            } else if (changeType == 3) {
                tv_money.setText(sorce + "积分+" + money + "元");
            }
            // Cells are inflated fresh on each call, so the out-of-stock hint only needs to be
            // turned on, never reset.
            if (stock <= 0) {
                tv_tishi.setVisibility(View.VISIBLE);
                tv_tishi.setText(context.getResources().getString(R.string.nobook));
            }
            tv_bookname.setText(bookName);
            // A non-empty image path is relative and gets the image server base prefixed; the
            // placeholder drawable is passed to the loader as well.
            if (!bookImg.equals("")) {
                ImageUtils.GlideShowImage(context, "http://www.img-server.example/" + bookImg, iv_book, R.drawable.pic_nopic);
            } else {
                iv_book.setImageResource(R.drawable.pic_nopic);
            }
            // The listener captures this call's list and the cell index, so a tap opens the detail
            // page for the book shown in that cell, with its uid sent as a string.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("bookUid", list.get(selectPosition).getUid() + "");
                    context.startActivity(intent);
                }
            });
            linear_girdview.addView(view);
        }
    }

    /**
     * Copies each banner into a LunboBean, installs a new adapter over the copies and rebuilds the
     * dots; the adapter reports banner taps back to myOnClick.
     */
    public void initViewPaper(List<BookHomeBean.ResultBean.LunboInfoBean> list) {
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
        viewPagerAdapter = new HomeAdViewPagerAdapter(viewpaper, views, this, context);
        viewpaper.setAdapter(viewPagerAdapter);
        viewpaper.addOnPageChangeListener(this);
        aboutRadioGroup();
    }

    // radiogroup的设置
    private void aboutRadioGroup() {
        // Adds one dot per banner, with the dot's id set to its index, drawn by the selector
        // drawable, with the default button hidden and a 10 px left margin. The first dot is then
        // checked, which needs at least one banner; toValue checks for that before calling
        // initViewPaper.
        radioGroup.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            RadioButton radioBtn = new RadioButton(context);
            radioBtn.setButtonDrawable(android.R.color.transparent);
            radioBtn.setId(i);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 0);
            radioBtn.setLayoutParams(params);
            radioGroup.addView(radioBtn, params);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    // 顶部点击事件
    @Override
    public void myOnClick(int position) {
        // A banner with itemId 0 opens the link page with its link; any other itemId opens the
        // book detail page for the banner's uid.
        int itemId = views.get(position).getItemId();
        if (itemId == 0) {
            Intent intent = new Intent(context, CommDetailActivity.class);
            intent.putExtra("link", views.get(position).getLink());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("bookUid", views.get(position).getUid() + "");
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Each shortcut opens the category list with a title and a changeType filter: empty for
        // all books, and "1", "2" or "3" matching the exchange types used in the price labels.
        switch (view.getId()) {
            case R.id.tv_getsorce:
                intent.setClass(context, GetSorceActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_allgoods:
                intent.setClass(context, BookClassActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.allbook));
                intent.putExtra("changeType", "");
                context.startActivity(intent);
                break;
            case R.id.tv_freeread:
                intent.setClass(context, BookClassActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.freejie));
                intent.putExtra("changeType", "1");
                context.startActivity(intent);
                break;
            case R.id.tv_chunsorce:
                intent.setClass(context, BookClassActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.sorcechange));
                intent.putExtra("changeType", "2");
                context.startActivity(intent);
                break;
            case R.id.tv_sorceandmoney:
                intent.setClass(context, BookClassActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.sorceandmoney));
                intent.putExtra("changeType", "3");
                context.startActivity(intent);
                break;
            case R.id.tv_changeselect:
                // Advances currentPage only while PageUtil reports a next page; startNum comes
                // from the PageUtil built with the page number before the advance. While
                // currentPage stays 1, startNum is left as is, since getSelect already rewound it
                // to 0.
                if (totalPages >= currentPage) {
                    PageUtil util = new PageUtil(pageNumber, currentPage, seleList.size());
                    if (util.isHasNextPage()) {
                        currentPage = currentPage + 1;
                    }
                    if (currentPage != 1) {
                        startNum = util.getStartNum();
                    }
                    List<BookHomeBean.ResultBean.SelectedInfoBean> list = getSelect(seleList);
                    initTopGirdView(list);
                }
                break;
            default:
                break;
        }
    }

    // 顶部切换的监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps any reported page position onto a dot index, e.g. position 7 with three
        // banners checks dot 1.
        if (radioGroup != null) {
            ((RadioButton) radioGroup.getChildAt(position % views.size())).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
