/*
 * Fills the home page header: a banner carousel with one radio-button dot per banner, a row of
 * anchor cards, a row of recommended books shown four at a time, and a row of shortcut links to
 * other screens. toValue drives the whole fill from one ReadHomeBean. The paging fields
 * currentPage, startNum and totalPages are shared by toValue, getSelect and the change-batch
 * click, so each tap moves the four-book window forward and wraps to the start after the last
 * slice. Banner taps arrive through myOnClick from the adapter, and the owner pauses, resumes or
 * stops auto-scrolling through the three lifecycle methods.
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
import com.rallelix.dushu.activity.article.ArticleActivity;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.article.CommDetailActivity;
import com.rallelix.dushu.activity.electronicbook.EBookActivity;
import com.rallelix.dushu.activity.home.ForumListActivity;
import com.rallelix.dushu.activity.home.XuanShuActivity;
import com.rallelix.dushu.activity.home.ZhuBoDetailActivity;
import com.rallelix.dushu.activity.home.ZiXunActivity;
import com.rallelix.dushu.activity.riqian.RiQianActivity;
import com.rallelix.dushu.adapter.HomeAdViewPagerAdapter;
import com.rallelix.dushu.bean.LunboBean;
import com.rallelix.dushu.bean.ReadHomeBean;
import com.rallelix.dushu.utils.CarouselViewPager;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.PageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选首页
 */

public class HomeHeaderHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, HomeAdViewPagerAdapter.MyAdOnClickListener, View.OnClickListener {

    private final Context context;
    private CarouselViewPager viewpaper;
    private RadioGroup radioGroup;
    private HomeAdViewPagerAdapter viewPagerAdapter;
    /**
     * Banner data in page order; the dot count and myOnClick both index into it, and initViewPaper
     * rebuilds it on each call.
     */
    private ArrayList<LunboBean> views = new ArrayList<>();
    private TextView homeread1;
    private TextView homeread2;
    private TextView homeread3;
    private TextView homeread4;
    private TextView homeread5;
    private TextView homeread6;
    private TextView tv_homechange;
    /**
     * Full recommended-book list from the last toValue; getSelect takes its four-book slices from
     * it.
     */
    private List<ReadHomeBean.ResultBean.TuijianInfoBean> seleList = new ArrayList<>();
    private LinearLayout linear_top;
    private LinearLayout linear_selectbook;
    private String access_id="";
    private LinearLayout linear_zhubogridview;
    /**
     * Paging state shared with getSelect and the change-batch click; toValue does not reset
     * currentPage or startNum, so a rebind keeps the current book window.
     */
    int currentPage = 1;//当前页
    int totalPages = 0;//总页数
    int pageNumber = 4;//每页显示数量
    int startNum = 0;//开始的条目数

    /**
     * Only the six shortcut links and the change-batch text get listeners here; banner, anchor and
     * book items get theirs when they are built.
     */
    public HomeHeaderHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        viewpaper = (CarouselViewPager) itemView.findViewById(R.id.carouseViewPager);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
        homeread1 =  (TextView)itemView.findViewById(R.id.tv_jingxuan);
        homeread2 =  (TextView)itemView.findViewById(R.id.tv_yuedu);
        homeread3 =  (TextView)itemView.findViewById(R.id.tv_shuping);
        homeread4 =  (TextView)itemView.findViewById(R.id.tv_xuanshu);
        homeread5 =  (TextView)itemView.findViewById(R.id.tv_shuqian);
        homeread6 =  (TextView)itemView.findViewById(R.id.tv_shangcheng);
        tv_homechange = (TextView)itemView.findViewById(R.id.tv_homechange);
        linear_top = (LinearLayout)itemView.findViewById(R.id.linear_top);
        linear_selectbook = (LinearLayout)itemView.findViewById(R.id.linear_selectbook);
        linear_zhubogridview = (LinearLayout) itemView.findViewById(R.id.linear_zhubogridview);
        homeread1.setOnClickListener(this);
        homeread2.setOnClickListener(this);
        homeread3.setOnClickListener(this);
        homeread4.setOnClickListener(this);
        homeread5.setOnClickListener(this);
        homeread6.setOnClickListener(this);
        tv_homechange.setOnClickListener(this);
    }

    public void toValue(ReadHomeBean bean, String access_id) {
        this.access_id=access_id;
        seleList = bean.getResult().getTuijianInfo();
        // The banner area is sized to the screen width with a 75:29 ratio, so a 750 px wide screen
        // gives a 290 px tall area.
        ViewGroup.LayoutParams layoutParams1 = linear_top.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(context);
        layoutParams1.height = (layoutParams1.width*29)/75;
        linear_top.setLayoutParams(layoutParams1);
        // The carousel is built only for a non-empty banner list, which keeps aboutRadioGroup from
        // checking a first dot that would not exist.
        if(bean.getResult().getLunboInfo().size()!=0){
            initViewPaper(bean.getResult().getLunboInfo());
        }
        initTopGirdView(bean.getResult().getAuchorInfo());
        // totalPages is computed here for the change-batch click, which pages only while it is at
        // least currentPage.
        PageUtil util = new PageUtil(pageNumber,currentPage,seleList.size());
        totalPages = util.getTotalPages();
        List<ReadHomeBean.ResultBean.TuijianInfoBean> list = getSelect(seleList);
        initBook(list);
    }

    //截取集合
    public List<ReadHomeBean.ResultBean.TuijianInfoBean> getSelect(List<ReadHomeBean.ResultBean.TuijianInfoBean> alllist){
        // Returns up to four books starting at startNum, and resets the paging fields once the
        // slice reaches the end of the list.
        List<ReadHomeBean.ResultBean.TuijianInfoBean> list = new ArrayList<>();
        int totalcount = alllist.size();
        int count;
        // With 10 books and startNum 0, count is 4 and items 0 to 3 are taken; with startNum 8, 10
        // is below 12, so count is 10 and items 8 and 9 are taken. A list shorter than four is
        // taken from startNum to its end.
        if(totalcount<4||(totalcount>4&&totalcount<startNum+4)){
            count = totalcount;
        }else{
            count = startNum+4;
        }
        for(int i = startNum;i<count;i++){
            list.add(alllist.get(i));
        }
        // Once the slice reaches the last book, startNum goes back to 0 and currentPage to 1, so
        // the next change-batch tap starts over at the first four; in the 10-book example this
        // happens right after items 8 and 9.
        if(startNum+4>=totalcount){
            startNum = 0;
            currentPage = 1;
        }
        Log.e("currentpage",""+currentPage);
        return list;
    }

    //初始化轮询图
    public void initViewPaper(List<ReadHomeBean.ResultBean.LunboInfoBean> list){
        // The banner list is cleared and refilled and a new adapter is set, so each call replaces
        // the carousel contents; the dots are rebuilt afterwards to match the new count.
        views.clear();
        for(int i = 0;i < list.size();i++){
            // Each server banner entry is copied field by field into a LunboBean, which is the
            // type the adapter takes.
            LunboBean bean = new LunboBean();
            bean.setUid(list.get(i).getUid());
            bean.setTitle(list.get(i).getTitle());
            bean.setIsLink(list.get(i).getIsLink());
            bean.setImagePath(list.get(i).getImagePath());
            bean.setLink(list.get(i).getLink());
            bean.setItemId(list.get(i).getItemId());
            views.add(bean);
        }
        viewPagerAdapter = new HomeAdViewPagerAdapter(viewpaper, views, this,context);
        viewpaper.setAdapter(viewPagerAdapter);
        viewpaper.addOnPageChangeListener(this);
        aboutRadioGroup();
    }

    //精选书籍
    public void initBook(final List<ReadHomeBean.ResultBean.TuijianInfoBean> list){
        // Old book cards are removed first, so repeated calls, such as each change-batch tap, show
        // only the current slice.
        linear_selectbook.removeAllViews();
        for(int i = 0;i<list.size();i++){
            // The index is kept in a final copy because the click listener runs later, after the
            // loop variable has moved on.
            final int selectPosition = i;
            ReadHomeBean.ResultBean.TuijianInfoBean bean = list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_homebook,null);
            // Each card takes a quarter of the screen width, so a four-book slice spans the full
            // width.
            view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)/4, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView iv_book = (ImageView)view.findViewById(R.id.iv_book);
            TextView tv_bookname = (TextView)view.findViewById(R.id.tv_bookname);
            String path = bean.getBookImg()==null?"":bean.getBookImg();
            String name = bean.getBookName()==null?"":bean.getBookName();
            if(!path.equals("")){
                ImageUtils.GlideShowImage(context,"http://www.bookhome.example/"+path,iv_book, R.drawable.pic_nopic);
            }else{
                iv_book.setImageResource(R.drawable.pic_nopic);
            }
            tv_bookname.setText(name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookArticleModeActivity.class);
                    // The listener reads from the slice passed in, so the book opened is the one
                    // shown on that card.
                    intent.putExtra("readId",""+list.get(selectPosition).getUid());
                    context.startActivity(intent);
                }
            });
            linear_selectbook.addView(view);
        }
    }

    //主播
    public void initTopGirdView(final List<ReadHomeBean.ResultBean.AuchorInfoBean> list){
        // Anchor cards are cleared and rebuilt on each call, each with its own listener that opens
        // that anchor's detail by uid.
        linear_zhubogridview.removeAllViews();
        for(int j = 0;j<list.size();j++){
            final int selectPosition = j;
            ReadHomeBean.ResultBean.AuchorInfoBean bean = list.get(j);
            View view = LayoutInflater.from(context).inflate(R.layout.item_zhubo,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)/4, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView iv_zhubo = (ImageView)view.findViewById(R.id.iv_zhubo);
            TextView tv_zhuboname = (TextView)view.findViewById(R.id.tv_zhuboname);
            TextView tv_zhuboroot = (TextView)view.findViewById(R.id.tv_zhuboroot);
            ViewGroup.LayoutParams params = iv_zhubo.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(context)/4;
            // The photo keeps a 186:250 width-to-height ratio, so a 186 px quarter width gives a
            // 250 px height.
            params.height = (params.width*250)/186;
            iv_zhubo.setLayoutParams(params);
            String path = bean.getHeadImage()==null?"":bean.getHeadImage();
            String name = bean.getName()==null?"":bean.getName();
            String career = bean.getCareer()==null?"":bean.getCareer();
            if(!path.equals("")){
                ImageUtils.GlideShowImage(context,"http://www.bookhome.example/"+path,iv_zhubo, R.drawable.pic_nopic);
            }else{
                iv_zhubo.setImageResource(R.drawable.pic_nopic);
            }
            tv_zhuboname.setText(name);
            tv_zhuboroot.setText(career);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ZhuBoDetailActivity.class);
                    intent.putExtra("auchorId",""+list.get(selectPosition).getUid());
                    context.startActivity(intent);
                }
            });
            linear_zhubogridview.addView(view);
        }
    }

    // 初始化底部点
    private void aboutRadioGroup() {
        // One dot is built per banner, and each dot's view id is set to its index in views.
        radioGroup.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            RadioButton radioBtn = new RadioButton(context);
            // The radio's own button is hidden and the selector drawable is drawn on its left
            // instead, so the checked state drives the dot image.
            radioBtn.setButtonDrawable(android.R.color.transparent);
            radioBtn.setId(i);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 0);
            radioBtn.setLayoutParams(params);
            radioGroup.addView(radioBtn, params);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page position is reduced modulo the banner count, so any page index maps onto one of
        // the dots built in aboutRadioGroup.
        if (radioGroup != null) {
            ((RadioButton) radioGroup.getChildAt(position % views.size())).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void myOnClick(int position) {
        //做广告点击
        int itemId = views.get(position).getItemId();
        // An itemId of 0 opens the banner's link in CommDetailActivity; any other value opens
        // ArticleModeActivity with the banner's uid passed as a String readId.
        if(itemId==0){
            Intent intent = new Intent(context,CommDetailActivity.class);
            intent.putExtra("link",views.get(position).getLink());
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context,ArticleModeActivity.class);
            intent.putExtra("readId",""+views.get(position).getUid());
            context.startActivity(intent);
        }

    }

    // 停止轮播
    public void destroyViewPager() {
        // Each lifecycle method passes a code to CarouselViewPager and does nothing if the view
        // pager was not found.
        if (viewpaper != null) {
            viewpaper.setLifeCycle(2);
        }
    }

    // 视图不可见 暂停自动轮播
    public void pauseViewPaper() {
        if (viewpaper != null) {
            viewpaper.setLifeCycle(1);
        }
    }

    // 视图可见重新开始自动轮播
    public void resumeViewPaper() {
        if (viewpaper != null) {
            viewpaper.setLifeCycle(0);
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused: each shortcut case sets its target class before starting it, and
        // the default case starts nothing.
        Intent intent = new Intent();
        switch(v.getId()){
            case R.id.tv_homezixun://资讯
                intent.setClass(context,ZiXunActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_jingxuan://精选
                intent.setClass(context,ArticleActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_yuedu://阅读
                intent.setClass(context,EBookActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_shuping://书评
                intent.setClass(context,ForumListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_shuqian://书签
                intent.setClass(context,RiQianActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_xuanshu://选书
                intent.setClass(context,XuanShuActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_homechange://换一批
                // Paging runs only while currentPage has not passed the totalPages worked out by
                // the last toValue.
                if(totalPages>=currentPage){
                    PageUtil util = new PageUtil(pageNumber,currentPage,seleList.size());
                    // When PageUtil reports a next page, currentPage moves forward and startNum is
                    // taken from PageUtil's start for that page; getSelect then builds the slice
                    // and wraps the paging state back to page 1 after the last one.
                    if(util.isHasNextPage()){
                        this.currentPage++;
                    }
                    // On page 1 startNum is left as it is, which after a wrap is the 0 that
                    // getSelect set.
                    if(this.currentPage!=1){
                        this.startNum = new PageUtil(pageNumber,currentPage,seleList.size()).getStartNum();
                    }
                    List<ReadHomeBean.ResultBean.TuijianInfoBean> list = getSelect(seleList);
                    initBook(list);
                }
                break;
            default:
                break;
        }
    }
}
