/*
 * Shows one borrowing order and offers only the actions its current status allows. initView reads
 * orderId from the launching intent and the stored credentials, and initData then requests the
 * detail through ReadPre. success dispatches on the numeric flag: the detail response fills the
 * views and picks labels for tv_left and tv_right from the status, while the other handled flags
 * go to baseBeanOpera. left and right branch on the same orderState to open another screen for
 * request 102, show a confirmation dialog, or call a presenter. An order awaiting payment runs a
 * MyTimeCount countdown, which onDestroy cancels.
 */
package com.rallelix.dushu.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.activity.user.ReturnBorrowActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BorrowDetailBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.TimeUtils;
import com.rallelix.dushu.utils.WinDialog;

/**
 * 借阅订单详情
 */

public class BorrowOrderDetailActivity extends DSActivity {


    /**
     * These fields are package-private so the binder in this package can assign them. They are
     * null until binding and again after unbind.
     */
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.linear_bottom)
    LinearLayout linear_bottom;
    @Bind(R.id.tv_losttime)
    TextView tv_losttime;
    @Bind(R.id.linear_transport)
    LinearLayout linear_transport;
    @Bind(R.id.linear_waitpay)
    LinearLayout linear_waitpay;
    @Bind(R.id.linear_peichang)
    LinearLayout linear_peichang;
    @Bind(R.id.linear_time)
    LinearLayout linear_time;
    @Bind(R.id.tv_timetype)
    TextView tv_timetype;
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.tv_kouchumoney)
    TextView tv_kouchumoney;
    @Bind(R.id.iv_book)
    ImageView iv_book;
    @Bind(R.id.tv_goodsname)
    TextView tv_goodsname;
    @Bind(R.id.tv_changemoney)
    TextView tv_changemoney;
    @Bind(R.id.tv_paymoney)
    TextView tv_paymoney;
    @Bind(R.id.tv_yufei)
    TextView tv_yufei;
    @Bind(R.id.tv_ordersn)
    TextView tv_ordersn;
    @Bind(R.id.tv_orderpaytime)
    TextView tv_orderpaytime;
    @Bind(R.id.iv_tishi)
    ImageView iv_tishi;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_kuaidino)
    TextView tv_kuaidino;
    @Bind(R.id.tv_transport)
    TextView tv_transport;
    @Bind(R.id.tv_peimoney)
    TextView tv_peimoney;
    @Bind(R.id.tv_paydes)
    TextView tv_paydes;
    @Bind(R.id.linear_toporder)
    LinearLayout linear_toporder;


    /**
     * access_id and uniqueCode are passed to every presenter call. onResume reads them again, so a
     * change stored while another screen was on top is used by later calls.
     */
    private String access_id;
    private String uniqueCode;
    private String orderId;
    /**
     * orderState holds the status from the last detail response and is 0 until one arrives. The
     * layout choice, left and right all branch on it.
     */
    private int orderState;
    private int bookId;
    /**
     * timeLost starts as the payment time limit from the response. Every tick then overwrites it
     * with the remaining milliseconds.
     */
    private long timeLost;
    /**
     * Boxed values from the response. right adds them to get the amount to pay; for example, 30.0
     * and 8.0 give the string "38.0".
     */
    private Double PayPrice;
    private Double yunfei;
    private ReadPre pre;
    private OrderPre orderPre;
    /**
     * Set only when the order awaits payment with a non-empty add time and a non-zero limit, so
     * onDestroy must check it for null.
     */
    private MyTimeCount count;
    private String myMoney;
    private String bookName;
    /**
     * Address from the detail response, handed to ReturnBorrowActivity as a serializable extra.
     */
    private BorrowDetailBean.ResultBean.PlatFormAddressBean platBean;


    @Override
    public int setLayoutId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are reread here as well as in initView, so later requests use whatever is
        // stored now.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.orderdetail));
        // initData depends on pre and orderId being set here, so it can only work after initView
        // has run.
        pre = new ReadPre(this);
        orderPre = new OrderPre(this);
        // orderId comes only from the launching intent. It is sent unchanged to every request and
        // to every screen opened from here.
        orderId = getIntent().getStringExtra("orderId");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // The background and text colour are set once here; success later changes only tv_right's
        // text and visibility.
        tv_right.setBackgroundResource(R.drawable.rect_main4);
        tv_right.setTextColor(Color.rgb(214, 144, 1));

    }

    @Override
    public void initData() {
        // The progress dialog stays up until success or onFaild dismisses it.
        showDialog();
        pre.getBorrowDetail(access_id, uniqueCode, orderId);
    }

    /**
     * Shared handler for action responses. It always toasts the server message, and only on
     * success does it return result code 111 with flag ok and close this screen.
     */
    public void baseBeanOpera(Object obj) {
        BaseBean baseBean = (BaseBean) obj;
        UIUtils.showToastSafe(baseBean.getMsg());
        if (baseBean.isSuccess()) {
            Intent it = new Intent();
            it.putExtra("flag", "ok");
            setResult(111, it);
            finish();
        }
    }

    @Override
    public void success(Object obj, int flag) {
        // The dialog is dismissed first for every flag, including unlisted ones, because each
        // request here shows the dialog before calling a presenter.
        dismissDialog();
        switch (flag) {
            case 56:
                BorrowDetailBean bean = (BorrowDetailBean) obj;
                if (bean.isSuccess()) {
                    // Missing string fields become empty strings, so the equals checks and setText
                    // calls below never receive null.
                    BorrowDetailBean.ResultBean.MyBorrowDetailBean detailBean = bean.getResult().getBorrowDetail();
                    platBean = bean.getResult().getPlatformAddress();
                    Double overMoney = bean.getResult().getOverdueFea();
                    Double peimoney = detailBean.getDamagePrice();
                    orderState = detailBean.getStatus();
                    bookId = detailBean.getBookId();
                    PayPrice = detailBean.getPayPrice();
                    timeLost = detailBean.getPayTimeLimit();
                    myMoney = detailBean.getMoney() == null ? "" : detailBean.getMoney();
                    String day = detailBean.getDays() == null ? "" : detailBean.getDays();
                    String addtime = detailBean.getAddTime() == null ? "" : detailBean.getAddTime();
                    String bookImg = detailBean.getBookImg() == null ? "" : detailBean.getBookImg();
                    bookName = detailBean.getBookName() == null ? "" : detailBean.getBookName();
                    String kuaidi = detailBean.getLogisticCompany() == null ? "" : detailBean.getLogisticCompany();
                    String kuaidino = detailBean.getLogisticNum() == null ? "" : detailBean.getLogisticNum();
                    String peikuaidi = detailBean.getBackLogisticCompany() == null ? "" : detailBean.getBackLogisticCompany();
                    String peikuaidino = detailBean.getBackLogisticNum() == null ? "" : detailBean.getBackLogisticNum();
                    yunfei = detailBean.getFreight();
                    int isOverdue = detailBean.getIsOverdue();
                    int isRenew = detailBean.getIsRenew();
                    String ordersn = detailBean.getBookOrderNum() == null ? "" : detailBean.getBookOrderNum();
                    String cancleReason = detailBean.getCancelReason() == null ? "" : detailBean.getCancelReason();
                    // With an image path, the picture loads through Glide from a fixed host
                    // prefix, with pic_nopic as the placeholder. With an empty path, the
                    // placeholder is set directly.
                    if (!bookImg.equals("")) {
                        ImageUtils.GlideShowImage(context, "http://www.library.example/" + bookImg, iv_book, R.drawable.pic_nopic);
                    } else {
                        iv_book.setImageResource(R.drawable.pic_nopic);
                    }
                    //价格
                    String changemoney = PayPrice + "元";
                    // The freight note appears only when freight is non-zero; otherwise tv_yufei
                    // keeps its layout text.
                    if (yunfei != 0 || yunfei != 0) {
                        tv_yufei.setText("(含运费" + yunfei + "元)");
                    }
                    // Both the deposit line and the pay amount show PayPrice alone; for example,
                    // 30.0 displays as 30.0元.
                    tv_changemoney.setText("押金：" + changemoney);
                    tv_paymoney.setText(changemoney);
                    tv_goodsname.setText(bookName);
                    tv_kuaidino.setText(kuaidino);
                    tv_transport.setText(kuaidi);
                    tv_ordersn.setText(ordersn);
                    tv_orderpaytime.setText(addtime);
                    // Status -3 shows as closed with the cancel reason, and -1 as failed with a
                    // payment-timeout reason. Both hide the wait-pay and time rows and tv_right,
                    // leaving tv_left labelled for deletion.
                    if (orderState == -1 || orderState == -3) {
                        iv_tishi.setImageResource(R.drawable.book_tishi);
                        if (orderState == -3) {
                            tv_state.setText(getResources().getString(R.string.alreadyclose));
                            tv_paydes.setText("取消原因：" + cancleReason);
                        } else {
                            tv_paydes.setText("失败原因：付款超时");
                            tv_state.setText(getResources().getString(R.string.fail));
                        }
                        linear_waitpay.setVisibility(View.GONE);
                        linear_time.setVisibility(View.GONE);
                        tv_right.setVisibility(View.GONE);
                        tv_left.setText(getResources().getString(R.string.deleteord));
                    } else if (orderState == 1) {
                        tv_state.setText(getResources().getString(R.string.waitpay));
                        tv_left.setText(getResources().getString(R.string.closeread));
                        tv_right.setText("付款");
                        iv_tishi.setImageResource(R.drawable.book_tishi);
                        iv_tishi.setVisibility(View.VISIBLE);
                        linear_waitpay.setVisibility(View.VISIBLE);
                        if (!addtime.equals("") && timeLost != 0) {
                            count = new MyTimeCount(timeLost, 1000);
                            count.start();
                        }
                        linear_time.setVisibility(View.GONE);
                    }  else {
                        linear_toporder.setBackgroundColor(Color.rgb(235, 242, 250));
                        iv_tishi.setImageResource(R.drawable.book_finish);
                        tv_state.setTextColor(Color.rgb(17, 17, 17));
                        // This check runs before the status branch, so for isOverdue 0 the
                        // deduction text and yuqi label are added, and the status branch then sets
                        // its own fields on top.
                        if (isOverdue == 0) {
                            tv_kouchumoney.setText("扣除 " + overMoney + "元");
                            linear_time.setVisibility(View.VISIBLE);
                            tv_day.setText(day);
                            tv_day.setBackgroundResource(R.drawable.my_daojishibgerror);
                            iv_tishi.setVisibility(View.VISIBLE);
                            tv_timetype.setText(getResources().getString(R.string.yuqi));
                        }
                        if (orderState==2){
                            linear_time.setVisibility(View.VISIBLE);
                            tv_day.setText(day);
                            tv_state.setText(getResources().getString(R.string.waitsend));
                            tv_left.setText(getResources().getString(R.string.closeread));
                            tv_right.setText(getResources().getString(R.string.tixingsend));
                        }else if (orderState == 3) {
                            linear_time.setVisibility(View.VISIBLE);
                            linear_transport.setVisibility(View.VISIBLE);
                            tv_transport.setText(kuaidi);
                            tv_kuaidino.setText(kuaidino);
                            linear_peichang.setVisibility(View.GONE);
                            tv_day.setText(day);
                            tv_state.setText(getResources().getString(R.string.waitget));
                            tv_right.setText(getResources().getString(R.string.sureget));
                            tv_left.setText(getResources().getString(R.string.quxiao));
                        } else if (orderState == 4) {
                            linear_time.setVisibility(View.VISIBLE);
                            tv_day.setText(day);
                            tv_state.setText(getResources().getString(R.string.waitreturn));
                            tv_right.setText(getResources().getString(R.string.toreturn));
                            // Renewal is offered only when isOverdue is 1 and isRenew is 0.
                            // Otherwise tv_left is hidden, so xujieBook can only be reached in
                            // that case.
                            if (isOverdue == 1 && isRenew == 0) {
                                tv_left.setText(getResources().getString(R.string.xujie));
                            } else {
                                tv_left.setVisibility(View.GONE);
                            }
                        } else if (orderState == 5) {
                            tv_state.setText(getResources().getString(R.string.returning));
                            // Hiding the bottom bar removes both buttons; left and right also have
                            // no branch for status 5.
                            linear_bottom.setVisibility(View.GONE);
                            linear_transport.setVisibility(View.VISIBLE);
                            tv_transport.setText(peikuaidi);
                            tv_kuaidino.setText(peikuaidino);
                            tv_peimoney.setText(peimoney + "元");
                            // The compensation row is hidden when the damage price is zero.
                            if (peimoney == 0 && peimoney == 0) {
                                linear_peichang.setVisibility(View.GONE);
                            }
                        } else if (orderState == 6) {
                            tv_state.setText(getResources().getString(R.string.isfinish));
                            tv_left.setText(getResources().getString(R.string.deleteord));
                            tv_right.setText(getResources().getString(R.string.rejie));
                            linear_transport.setVisibility(View.VISIBLE);
                            tv_transport.setText(kuaidi);
                            tv_kuaidino.setText(kuaidino);
                            tv_peimoney.setText(peimoney + "元");
                            if (peimoney == 0 && peimoney == 0) {
                                linear_peichang.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // On a failed response only the message is shown; the views and orderState
                    // keep their previous values.
                    UIUtils.showToastSafe(bean.getMsg());
                }

                break;
            // These flags all carry a BaseBean and share the same toast-then-finish handling.
            case 52:
                baseBeanOpera(obj);
                break;
            case 53:
                baseBeanOpera(obj);
                break;
            case 58:
                baseBeanOpera(obj);
                break;
            case 67:
                baseBeanOpera(obj);
                break;
        }
    }

    @Override
    public void onFaild(int flag, boolean b, Throwable throwable) {
        // Failures only dismiss the dialog; no message is shown and no state changes.
        dismissDialog();
    }

    @OnClick(R.id.tv_left)
    public void left(View view) {
        if (orderState == 2 || orderState == 1) {
            closeOrd();
        }else if (orderState == 4) {
            xujieBook();
        } else if (orderState == 6 || orderState == -1 || orderState == -3) {
            deleteOrd();
        }  else if (orderState == 3) {
            WinDialog.showCommenDialog(context, getResources().getString(R.string.closeordertishi), getResources().getString(R.string.know), "", new OnCommonDiaClick() {
                @Override
                public void onleftClick() {

                }

                @Override
                public void onRightClick() {

                }
            }, true);
        }
    }


    @OnClick(R.id.tv_right)
    public void right(View view) {
        if (orderState == 0 || orderState == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("state", orderState);
            bundle.putString("orderId", orderId);
            bundle.putSerializable("address", platBean);
            gotoActivityForResult(ReturnBorrowActivity.class, bundle, 102);
        } else if (orderState == 1) {
            Bundle bundle = new Bundle();
            // The order number is read back from tv_ordersn, which success filled from the
            // response, so this path relies on the detail having loaded.
            bundle.putString("orderNum", tv_ordersn.getText().toString());
            bundle.putString("bookOrderUid", orderId);
            bundle.putInt("changeType", 1);
            bundle.putString("myMoney", myMoney);
            bundle.putString("money", "" + (PayPrice + yunfei));
            // This passes the remainder from the latest tick, not the original limit.
            bundle.putLong("lostTime", timeLost);
            bundle.putString("orderDes", bookName + "-" + getResources().getString(R.string.jieyue));
            gotoActivityForResult(PayOrderActivity.class, bundle, 102);
        } else if (orderState == 2) {
            showDialog();
            orderPre.RemainShipment(access_id,uniqueCode,orderId);
        } else if (orderState == 3) {
            confirmGet();
        } else if (orderState == 6) {
            Bundle bundle = new Bundle();
            bundle.putString("bookUid", "" + bookId);
            gotoActivity(BookDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCodes, int resultCodes, Intent data) {
        // Any screen opened with request 102 that returns flag ok makes this screen pass result
        // 111 with flag ok on and close. A null data, as when the opened screen sets no result, is
        // ignored.
        if (data != null && requestCodes == 102) {
            if (data.getStringExtra("flag").equals("ok")) {
                Intent it = new Intent();
                it.putExtra("flag","ok");
                setResult(111,it);
                finish();
            }
        }
    }

    public void confirmGet() {
        // Only the dialog's right button sends the confirmation, and the presenter's reply then
        // arrives in success.
        WinDialog.showCommenDialog(context, getResources().getString(R.string.confirmtishi), getResources().getString(R.string.leftconfirm), getResources().getString(R.string.confirm), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
                showDialog();
                pre.confrimBorrow(access_id, uniqueCode, orderId);
            }
        }, false);
    }

    public void closeOrd() {
        // Opens the cancel screen for a borrow order with request 102, so a successful cancel
        // closes this screen through onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("type", "borrow");
        bundle.putString("orderId", orderId);
        gotoActivityForResult(CancleOrderActivity.class, bundle, 102);
    }

    public void xujieBook() {
        // Renewal is sent only from the dialog's right button, through pre, and the reply arrives
        // in success.
        WinDialog.showCommenDialog(context, getResources().getString(R.string.xujieforum), getResources().getString(R.string.close), getResources().getString(R.string.sure), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
                showDialog();
                pre.renewBook(access_id, uniqueCode, orderId + "");
            }
        }, false);
    }

    public void deleteOrd() {
        // Deletion is sent through orderPre only from the dialog's right button, and the reply
        // arrives in success.
        WinDialog.showCommenDialog(context, getResources().getString(R.string.deletetishi), getResources().getString(R.string.wait), getResources().getString(R.string.sure), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
                showDialog();
                orderPre.deleteBook(access_id, uniqueCode, orderId);
            }
        }, false);
    }

    /**
     * Inner class, so its ticks can write this activity's timeLost and tv_losttime directly.
     */
    class MyTimeCount extends CountDownTimer {
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the limit runs out, a dialog is shown. Its right button closes this screen and
            // opens the book's page for bookId.
            WinDialog.showCommenDialog(context, getResources().getString(R.string.order), getResources().getString(R.string.close), getResources().getString(R.string.sure), new OnCommonDiaClick() {
                @Override
                public void onleftClick() {

                }

                @Override
                public void onRightClick() {
                    finish();
                    Bundle bundle=new Bundle();
                    bundle.putString("bookUid",bookId+"");
                    gotoActivity(BookDetailActivity.class,bundle);
                }
            }, true);
        }

        @Override
        public void onTick(long l) {
            // Stored so that right hands the current remainder to the payment screen.
            timeLost=l;
            Log.v("lost",TimeUtils.longToTime(l));
            // longToTime formats the remaining milliseconds, and the same string is also logged
            // under the tag lost.
            tv_losttime.setText(TimeUtils.longToTime(l));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, which would otherwise update views and show
        // a dialog after the activity is gone.
        if (count!=null){
            count.cancel();
        }
    }
}
