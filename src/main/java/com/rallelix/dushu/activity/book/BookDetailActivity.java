/*
 * Shows one book's detail and starts its exchange order. initView reads the book uid from the
 * Intent, loads the stored credentials and adds a WebView for the description. initData and
 * refushLogin call getDetail, and success for action 32 fills the price, type, stock, postage,
 * address and description views and keeps bookBean for later taps. The delivery address is held in
 * the four consignee fields: they are filled from the loaded user info, replaced by
 * AddressActivity's result, and copied back into bookBean before opera passes it to OrderActivity.
 * share also reads bookBean and returns early until it is loaded.
 */
package com.rallelix.dushu.activity.book;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.order.OrderActivity;
import com.rallelix.dushu.activity.user.AddressActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BookDetailBean;
import com.rallelix.dushu.pre.BookPre;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WebViewUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 书籍详情
 */
public class BookDetailActivity extends DSActivity {
    @Bind(R.id.iv_book)
    ImageView iv_book;
    @Bind(R.id.tv_sorceormoney)
    TextView tv_sorceormoney;
    @Bind(R.id.tv_changetype)
    TextView tv_changetype;
    @Bind(R.id.tv_duimoney)
    TextView tv_duimoney;
    @Bind(R.id.tv_yuanmoney)
    TextView tv_yuanmoney;
    @Bind(R.id.tv_bookname)
    TextView tv_bookname;
    @Bind(R.id.tv_usermess)
    TextView tv_usermess;
    @Bind(R.id.tv_useraddress)
    TextView tv_useraddress;
    @Bind(R.id.tv_youfeitype)
    TextView tv_youfeitype;
    @Bind(R.id.tv_toduihuan)
    TextView tv_toduihuan;
    @Bind(R.id.tv_qixian)
    TextView tv_qixian;
    @Bind(R.id.linear_address)
    LinearLayout linear_address;
    @Bind(R.id.tv_chooseadd)
    TextView tv_chooseadd;
    @Bind(R.id.linear_webview)
    LinearLayout linear_webview;
    private WebView webView;
    private BookPre pre;
    private BookDetailBean bookBean;
    private String access_id="";
    private String uniqueCode;
    private String bookUid="";
    /**
     * Copied from the loaded goods info; the values 1, 2 and 3 each pick a price layout in
     * success, and any other value leaves the views as inflated.
     */
    private int changeType;
    /**
     * Stays 0 until the detail loads; 0 greys the exchange button, and opera then shows the
     * no-stock message instead of ordering.
     */
    private int stock=0;
    /**
     * These four delivery fields start empty, success sets them to non-null values, and both opera
     * and toaddress read them.
     */
    private String consignee="";
    private String consigneePhone="";
    private String consigneeArea="";
    private String consigneeAddress="";
    /**
     * Built in success from the text of the three price views and used as the share description.
     */
    private String shareDes;
    private OrderPre orderPre;
    @Override
    public int setLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.bookdetail));
        // Paired with unregistLogin in onDestroy.
        registLogin();
        bookUid=getIntent().getStringExtra("bookUid");
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        pre=new BookPre(this);
        orderPre=new OrderPre(this);
        // Draws the original price with a line through it.
        tv_yuanmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Built on the application context and added to linear_webview in code; onDestroy removes
        // its child views and destroys it.
        webView=new WebView(getApplicationContext());
        linear_webview.addView(webView);
    }

    @Override
    public void initData() {
        getDetail();
    }

    public void getDetail() {
        showDialog();
        pre.getBookDetail(access_id,uniqueCode,bookUid);
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        // The credentials are read again before the reload, so the detail request goes out with
        // the new access_id.
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        getDetail();
    }

    @Override
    public void success(Object obj, int action) {
        dismissDialog();
        switch (action){
            case 32:
                // Kept in a field because share and opera read it later.
                bookBean=(BookDetailBean)obj;
                if(bookBean.isSuccess()){
                    BookDetailBean.ResultBean.GoodsInfoBean goodsInfoBean=bookBean.getResult().getGoodsInfo();
                    BookDetailBean.ResultBean.UserInfoBean userInfoBean=bookBean.getResult().getUserInfo();
                    String qixian="";
                    // Each nullable string from the reply becomes an empty string, so the setText
                    // calls and equals checks below get a non-null value.
                    if(bookBean.getResult().getFreeDays()==null){
                       qixian="";
                    }else{
                        qixian=bookBean.getResult().getFreeDays();
                    }
                    changeType=goodsInfoBean.getChangeType();
                    stock=goodsInfoBean.getStock();
                    String imgpath="";
                    if(goodsInfoBean.getBookImg()==null){
                        imgpath="";
                    }else{
                        imgpath=goodsInfoBean.getBookImg();
                    }
                    String bookname="";
                    if(goodsInfoBean.getBookName()==null){
                         bookname="";
                    }else{
                         bookname=goodsInfoBean.getBookName();
                    }

                    String yuanmoney="";
                    if(goodsInfoBean.getBookPrice()==null){
                         yuanmoney="";
                    }else{
                         yuanmoney=goodsInfoBean.getBookPrice();
                    }

                    String money="";
                    if(goodsInfoBean.getChangeMoney()==null){
                         money="";
                    }else{
                         money=goodsInfoBean.getChangeMoney();
                    }
                    int ji=goodsInfoBean.getChangePoint();
                    consigneeAddress=userInfoBean.getConsigneeAddress()==null?"":userInfoBean.getConsigneeAddress();
                    consignee=userInfoBean.getConsignee()==null?"":userInfoBean.getConsignee();
                    consigneeArea=userInfoBean.getConsigneeArea()==null?"":userInfoBean.getConsigneeArea();
                    consigneePhone=userInfoBean.getConsigneePhone()==null?"":userInfoBean.getConsigneePhone();
                    String des="";
                    if(goodsInfoBean.getBookDes()==null){
                         des="";
                    }else{
                         des=goodsInfoBean.getBookDes();
                    }
                    double freight=goodsInfoBean.getFreight();
                    // 1 hides the points text, takes the button and type label from string
                    // resources, and shows the money and the free-day limit; 2 hides the money and
                    // shows the points; 3 shows the points and the money. Example: type 3 with 200
                    // points and money "5" shows "200" and "￥5".
                    if(changeType==1){
                        tv_toduihuan.setText(getResources().getString(R.string.freejienow));
                        tv_sorceormoney.setVisibility(View.GONE);
                        tv_changetype.setText(getResources().getString(R.string.yajin));
                        tv_qixian.setText("期限："+qixian);
                        tv_qixian.setVisibility(View.VISIBLE);
                        tv_duimoney.setText("￥"+money);
                    }else if(changeType==2){
                        tv_duimoney.setVisibility(View.GONE);
                        tv_sorceormoney.setText(""+ji);
                    }else if(changeType==3){
                        tv_changetype.setText(getResources().getString(R.string.sorcejiamoney));
                        tv_sorceormoney.setText(""+ji);
                        tv_duimoney.setText("￥"+money);
                    }

                    // Read after the type-specific updates, so the share text follows the layout
                    // just set; a hidden view still adds its current text.
                    shareDes=tv_sorceormoney.getText().toString()+tv_changetype.getText().toString()+tv_duimoney.getText().toString();
                    if(stock==0){
                        // opera checks stock too, so the greyed button only shows the no-stock
                        // message.
                        tv_toduihuan.setBackgroundResource(R.drawable.rect_grey4);
                    }
                    //加载图片
                    if(!imgpath.equals("")){
                        // The relative image path is joined to the site base URL; an empty path
                        // shows the placeholder image instead.
                        ImageUtils.GlideShowImage(context,"http://www.bookshop.example/"+imgpath,iv_book,R.drawable.pic_nopic);
                    }else{
                        iv_book.setImageResource(R.drawable.pic_nopic);
                    }

                    //加载邮费
                    if(freight==0||freight==0.0){
                        tv_youfeitype.setText(getResources().getString(R.string.baoyou));
                    }else{
                        // Any non-zero freight is printed as a double with the yuan sign, for
                        // example 8.5 shows "8.5元" and 10 shows "10.0元".
                        tv_youfeitype.setText(freight+"元");
                    }

                    //加载地址信息
                    if(consignee.equals("")&&consigneeArea.equals("")){
                        // No saved name and no saved area mean there is no address. INVISIBLE
                        // keeps the row's space, and the prompt gets the loginplace text when
                        // access_id is empty or is made visible otherwise.
                        linear_address.setVisibility(View.INVISIBLE);
                        if(access_id.equals("")){
                            tv_chooseadd.setText(getResources().getString(R.string.loginplace));
                        }else{
                            tv_chooseadd.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // With an address the prompt is removed; the row shows name and phone
                        // split by a space, then area and address run together.
                        tv_chooseadd.setVisibility(View.GONE);
                        linear_address.setVisibility(View.VISIBLE);
                        tv_usermess.setText(consignee+" "+consigneePhone);
                        tv_useraddress.setText(consigneeArea+consigneeAddress);
                    }
                    tv_bookname.setText(bookname);
                    tv_yuanmoney.setText("￥"+yuanmoney);
                    // The description is passed through WebViewUtil.loadWebView, and the HTML it
                    // returns is loaded with the site base URL, which relative links and images
                    // resolve against.
                    des=WebViewUtil.loadWebView(webView,des);
                    webView.loadDataWithBaseURL("http://www.bookshop.example/",des,"text/html","utf-8",null);
                }else{
                    UIUtils.showToastSafe(bookBean.getMsg());
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is null only if initView never ran.
        if(webView!=null){
            webView.removeAllViews();
            webView.destroy();
        }
        unregistLogin();
    }
    @Override
    public void onFaild(int act, boolean isCancell, Throwable ex) {
        // Only hides the progress dialog; anything already shown stays on screen.
        dismissDialog();
    }

    @OnClick(R.id.iv_share)
    public void share(View view){
        // Does nothing until the detail has loaded, since the share data comes from bookBean.
        if(bookBean==null||bookBean.getResult()==null){
            return;
        }
        // The share image and link are built from the site base URL; the link carries this bookUid
        // and type=1.
        String image="http://www.bookshop.example/"+bookBean.getResult().getGoodsInfo().getBookImg();
        String url="http://www.bookshop.example/web/book/getBookDetail?bookUid="+bookUid+"&type=1";
        String title=bookBean.getResult().getGoodsInfo().getBookName();
        UIUtils.showToastSafe("正在启动分享...");
        // Only a finished share and a cancel show a toast; start and error do nothing.
        ShareUtils.shareQQWX(this, title, image, url, shareDes, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                UIUtils.showToastSafe("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                UIUtils.showToastSafe("取消分享");
            }
        });
    }

    @OnClick({R.id.linear_address,R.id.tv_chooseadd})
    public void toaddress(){
        // When isLogin returns false, nothing is opened from here.
        if(isLogin(access_id)){
            Bundle bundle=new Bundle();
            bundle.putString("consignee",consignee);
            bundle.putString("consigneePhone",consigneePhone);
            bundle.putString("consigneeArea",consigneeArea);
            bundle.putString("consigneeAddress",consigneeAddress);
            // Request code 101 brings the picked address back through onActivityResult.
            gotoActivityForResult(AddressActivity.class,bundle,101);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent leaves the current address as it is, and request codes other than 101 are
        // ignored.
        if(data!=null){
            switch (requestCode){
                case 101:
                    consignee=data.getStringExtra("consignee");
                    consigneePhone=data.getStringExtra("consigneePhone");
                    consigneeAddress=data.getStringExtra("consigneeAddress");
                    consigneeArea=data.getStringExtra("consigneeArea");
                    // The four fields are replaced in every case, but the views change only when
                    // both name and area are non-empty.
                    if(!consignee.equals("")&&!consigneeArea.equals("")){
                        linear_address.setVisibility(View.VISIBLE);
                        tv_chooseadd.setVisibility(View.GONE);
                        tv_usermess.setText(consignee+" "+consigneePhone);
                        tv_useraddress.setText(consigneeArea+consigneeAddress);
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.tv_toduihuan)
    public void opera(View view){
        if(isLogin(access_id)){
            // Checks run in this order: login, then stock, then an address, where an empty name
            // together with an empty phone blocks the order.
            if(stock!=0){
                if(consignee.equals("")&&consigneePhone.equals("")){
                    UIUtils.showToastSafe(getResources().getString(R.string.inputmess_hint));
                }else{
                    BookDetailBean.ResultBean.UserInfoBean userInfoBean=bookBean.getResult().getUserInfo();
                    // Copies the chosen address into the loaded user info, so OrderActivity gets it
                    // through "info".
                    userInfoBean.setConsignee(consignee);
                    userInfoBean.setConsigneeAddress(consigneeAddress);
                    userInfoBean.setConsigneeArea(consigneeArea);
                    userInfoBean.setConsigneePhone(consigneePhone);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("info",bookBean.getResult());
                    // Request code 102 has no case in onActivityResult, so whatever OrderActivity
                    // returns is ignored.
                    gotoActivityForResult(OrderActivity.class,bundle,102);
                }
            }else{
                UIUtils.showToastSafe(getResources().getString(R.string.nobooktishi));
            }
        }
    }
}
