/*
 * Shows an order confirmation for one book read from the "info" extra, prices it by exchange type
 * and places the order. initData copies the goods and consignee fields into local state, turning
 * nulls into empty strings, and builds the price texts. Confirming calls MakeOrderNum for type 1
 * and placeOrder otherwise. Success opens PayOrderActivity under request 102, or shows a success
 * dialog for a points-only order without freight. The consignee can be replaced through
 * AddressActivity under request 101.
 */
package com.rallelix.dushu.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.activity.user.AddressActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BookDetailBean;
import com.rallelix.dushu.bean.MakeOrderNumBean;
import com.rallelix.dushu.bean.PlaceOrderBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;

/**
 * 下订单
 */
public class OrderActivity extends DSActivity{

    private OrderPre pre;

    @Bind(R.id.iv_book)
    ImageView iv_book;
    @Bind(R.id.tv_goodsname)
    TextView tv_goodsname;
    @Bind(R.id.tv_changemoney)
    TextView tv_changemoney;
    @Bind(R.id.tv_paymoney)
    TextView tv_paymoney;
    @Bind(R.id.tv_usercontent)
    TextView tv_usermess;
    @Bind(R.id.tv_useraddress)
    TextView tv_useraddress;

    private BookDetailBean.ResultBean.GoodsInfoBean goodsInfoBean;
    private BookDetailBean.ResultBean.UserInfoBean userInfoBean;

    //需要提交的数据
    private int changeSorce = 0 ;//兑换积分数
    private String access_id = "";
    private String uniqueCode = "";
    private String consignee = "";//收货人
    private String consigneePhone = "";//手机号
    private String changePrice = "";//兑换书籍的价格
    private String consigneeArea = "";//收货地区
    private String consigneeAddress = "";//收货地址
    /**
     * Selects pricing and flow: 1 is money only, 2 is points only and 3 is points plus money, as
     * the price texts in initData show.
     */
    private int changeType ;
    private String bookName;

    /**
     * changMoney is the parsed form of changePrice and yunfei is the freight; both stay 0.0 until
     * initData sets them.
     */
    private Double changMoney = 0.0;
    private Double yunfei = 0.0;

    //指定当前页面的加载布局
    @Override
    public int setLayoutId() {
        return R.layout.activity_order ;
    }

    @Override
    public void onResume(){
        super.onResume();
        // As in initView, the login values are re-read on every resume so later requests use the
        // latest stored values.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    //初始化控件
    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.sureorder));
        pre = new OrderPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        // The "info" extra must be present, since goodsInfoBean and userInfoBean are read later by
        // initData, right and success.
        BookDetailBean.ResultBean bean = (BookDetailBean.ResultBean) getIntent().getSerializableExtra("info");
        goodsInfoBean = bean.getGoodsInfo();
        userInfoBean = bean.getUserInfo();

        tv_changemoney.setTextColor(Color.rgb(0xd6 , 0x90 , 0x01));
    }


    //初始化数据
    @Override
    public void initData() {
        consigneeAddress = userInfoBean.getConsigneeAddress()==null ? "" : userInfoBean.getConsigneeAddress();
        consignee = userInfoBean.getConsignee()==null ? "" : userInfoBean.getConsignee();
        consigneeArea = userInfoBean.getConsigneeArea()==null ? "" : userInfoBean.getConsigneeArea();
        consigneePhone = userInfoBean.getConsigneePhone()==null ? "" : userInfoBean.getConsigneePhone();

        changeType = goodsInfoBean.getChangeType();
        String imgpath = goodsInfoBean.getBookImg()==null ? "" : goodsInfoBean.getBookImg();
        bookName = goodsInfoBean.getBookName() == null ? "" : goodsInfoBean.getBookName();
        changeSorce = goodsInfoBean.getChangePoint();
        changePrice = goodsInfoBean.getChangeMoney()==null ? "" :goodsInfoBean.getChangeMoney();
        yunfei = goodsInfoBean.getFreight();

        // An empty price leaves changMoney at 0.0; any other string is parsed as a decimal number.
        if(!changePrice.equals(""))
            changMoney = Double.parseDouble(changePrice);

        // With no image path, the placeholder drawable is shown directly and no remote image is
        // loaded.
        if(!imgpath.equals(""))
            ImageUtils.GlideShowImage(context, "http://www.bookstore.example/" + imgpath , iv_book , R.drawable.pic_nopic);
        else
            iv_book.setImageResource(R.drawable.pic_nopic);

        tv_goodsname.setText(bookName);


        String pay="";
        String shijiPay="";
        String myyunfei = "";
        // Filled only when freight is non-zero; for example, freight 5.0 gives "5.0运费".
        if(yunfei != 0 || yunfei != 0){
            myyunfei = yunfei + "运费";
        }

        // Money only. With price 20.0 and freight 5.0, pay is "20.0元+5.0运费" and the amount due is
        // "25.0元"; with no freight, pay is "20.0元".
        if(changeType == 1){
            if(yunfei == 0 && yunfei == 0){
                pay = changMoney + "元";
            }else
                pay = changMoney + "元+" + myyunfei;
            shijiPay = (changMoney+yunfei) + "元";

        }else if(changeType == 2){
            // Points only. Freight stays a separate money term, so both texts read, for example,
            // "100积分+5.0运费".
            if(yunfei == 0 && yunfei == 0){
                pay = changeSorce + "积分";
                shijiPay = changeSorce + "积分";
            }else {
                pay = changeSorce + "积分+" + myyunfei;
                shijiPay = changeSorce + "积分+" + myyunfei;
            }

        }else if(changeType == 3){
            // Points plus money. The amount due adds freight to the money part, so 100 points,
            // 10.0 and freight 5.0 give "100积分+15.0元".
            if(yunfei == 0 && yunfei ==0){
                pay = changeSorce + "积分+" + changMoney+"元";

            }else
                pay = changeSorce + "积分+" + changMoney+"元+" + myyunfei;
            shijiPay = changeSorce + "积分+" + (changMoney+yunfei) + "元";
        }


        tv_changemoney.setText(pay);
        tv_paymoney.setText(shijiPay);
        tv_usermess.setText(consignee + " " + consigneePhone);
        tv_useraddress.setText(consigneeArea + consigneeAddress);
    }


    @OnClick(R.id.tv_right)
    public void right(View view){
        showDialog();
        int bookUid = goodsInfoBean.getUid();
        // Money-only orders go through MakeOrderNum, whose MakeOrderNumBean reply is handled under
        // 48. Other types use placeOrder, answered with a PlaceOrderBean under 33.
        if(changeType == 1)
            pre.MakeOrderNum(access_id , uniqueCode , ""  + bookUid);
        else
            pre.placeOrder(access_id , uniqueCode , "" + bookUid);
    }

    @OnClick(R.id.linear_book)
    public void getDetail(){
        Bundle bundle = new Bundle();
        // Opens the book's detail screen keyed by its uid in string form.
        bundle.putString("bookUid" , "" + goodsInfoBean.getUid());
        gotoActivity(BookDetailActivity.class , bundle);
    }

    @OnClick(R.id.linear_address)
    public void chooseAddress(View view){
        // The current consignee values are passed so the address screen starts from them; its
        // reply comes back under request 101.
        Bundle bundle = new Bundle();
        bundle.putString("consignee" , consignee);
        bundle.putString("consigneePhone" , consigneePhone);
        bundle.putString("consigneeArea" , consigneeArea);
        bundle.putString("consigneeAddress" , consigneeAddress);
        gotoActivityForResult(AddressActivity.class , bundle , 101);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null data Intent are checked; resultCode is not read.
        if(data!=null){
            switch (requestCode){
                case 101:
                    // The returned consignee replaces the values sent by chooseAddress and is
                    // shown at once.
                    consignee = data.getStringExtra("consignee");
                    consigneePhone = data.getStringExtra("consigneePhone");
                    consigneeAddress = data.getStringExtra("consigneeAddress");
                    consigneeArea = data.getStringExtra("consigneeArea");

                    tv_usermess.setText(consignee + " " + consigneePhone);
                    tv_useraddress.setText(consigneeArea + consigneeAddress);
                    break;
                case 102:
                    // A payment reply with flag "ok" is passed to this screen's caller with the
                    // same result code 111 and flag that CancleOrderActivity uses on success.
                    String ok = data.getStringExtra("flag");
                    if(ok.equals("ok")){
                        Intent intent = new Intent();
                        intent.putExtra("flag" , "ok");
                        setResult(111 , intent);
                        finish();
                    }
                    break;
            }
        }
    }



    @Override
    public void success(Object obj,final int requestCode) {
        dismissDialog();
        goodsInfoBean.getUid();
        switch (requestCode){
            case 33:
                PlaceOrderBean bean = (PlaceOrderBean)obj;
                if(bean.isSuccess()){
                    PlaceOrderBean.ResultBean result = bean.getResult();
                    long lostTime = result.getTimeDiff();
                    String tempMoney = result.getMoney() == null ? "" : result.getMoney();
                    String ordernum = result.getBookOrderNum() == null ? "" : result.getBookOrderNum();

                    // For points-only orders, the payment screen opens only when freight is due,
                    // and then the amount to pay is the freight alone.
                    if(changeType == 2){
                        if(yunfei != 0 || yunfei != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bookOrderUid", result.getBookOrderUid());
                            bundle.putInt("changeType", changeType);
                            bundle.putString("money", yunfei + "");
                            bundle.putLong("lostTime", lostTime);
                            bundle.putString("sorce", "" + changeSorce);
                            bundle.putString("orderNum", ordernum);
                            bundle.putString("myMoney", tempMoney);
                            bundle.putString("orderDes" , bookName + "-" + getResources().getString(R.string.duihuan));
                            gotoActivityForResult(PayOrderActivity.class, bundle, 102);
                        }else{
                            // Nothing is left to pay, so the left button broadcasts the user data
                            // change and closes the screen; the right button does nothing.
                            WinDialog.showCommenDialog(context, getResources().getString(R.string.changesucc), getResources().getString(R.string.sure), getResources().getString(R.string.sure), new OnCommonDiaClick() {
                                @Override
                                public void onleftClick() {
                                    BroadCastUtils.UserChange(context);
                                    finish();
                                }

                                @Override
                                public void onRightClick() {

                                }
                            }, true);
                        }
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("bookOrderUid" , result.getBookOrderUid());
                        bundle.putInt("changeType" , changeType);
                        // The addition runs before the string join, so 10.0 and 5.0 give "15.0",
                        // not "10.05.0".
                        bundle.putString("money", changMoney + yunfei + "");
                        bundle.putLong("lostTime" , lostTime);
                        bundle.putString("myMoney" , tempMoney);
                        bundle.putString("orderNum" ,ordernum);
                        bundle.putString("sorce" , "" + changeSorce);
                        bundle.putString("myMoney" ,tempMoney);
                        bundle.putString("orderDes" , bookName + "-" + getResources().getString(R.string.duihuan));
                        gotoActivityForResult(PayOrderActivity.class , bundle , 102);
                    }
                }else
                    UIUtils.showToastSafe(bean.getMsg());
                break;
            case 48:
                MakeOrderNumBean makeBean = (MakeOrderNumBean)obj;
                if(makeBean.isSuccess()){
                    MakeOrderNumBean.ResultBean result = makeBean.getResult();
                    // Null fields from the server become empty strings before going into the
                    // bundle; lostTime is the remaining time from getTimeDiff.
                    String bookOrderUid = result.getBookOrderUid() == null ? "" : result.getBookOrderUid();
                    String tempMoney = result.getMoney() == null ? "" : result.getMoney();
                    String ordernum = result.getBookOrderNum() == null ? "" : result.getBookOrderNum();
                    long lostTime = result.getTimeDiff();
                    Bundle bundle = new Bundle();
                    bundle.putString("bookOrderUid" , bookOrderUid);//订单id
                    bundle.putInt("changeType" , changeType);//兑换类型
                    bundle.putString("orderNum" , ordernum);
                    bundle.putString("money" , (changMoney + yunfei) + "");//应付金额
                    bundle.putLong("lostTime" , lostTime);//剩余时间
                    bundle.putString("myMoney" , tempMoney);//用户余额
                    // Unlike case 33, the description uses the jieyue string and no points value
                    // is passed.
                    bundle.putString("orderDes" , bookName + "-" + getResources().getString(R.string.jieyue));
                    gotoActivityForResult(PayOrderActivity.class , bundle , 102);
                }else
                    UIUtils.showToastSafe(makeBean.getMsg());
                break;
        }
    }

    /**
     * A failure only closes the progress dialog; no message is shown.
     */
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }
}
