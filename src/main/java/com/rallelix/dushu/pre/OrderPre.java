/*
 * Sends the order and payment requests: placing a book order, getting an order number, cancelling,
 * deleting, reminding shipment, confirming receipt, paying from the balance for paper books,
 * e-books and column items, starting a WeChat payment, and fetching the cancel reasons. Each
 * method adds form fields and then calls the inherited post with a request code and a response
 * bean class. The shared success and onFaild overrides pass every result on with that code, so one
 * caller can run several of these calls and route the replies by number. Most methods send
 * access_id plus a uniqueCode that becomes "0" when access_id is empty. A login-required reply is
 * handled by needLogin, which resets the stored session and opens the login screen.
 */
package com.rallelix.dushu.pre;

import android.content.Context;
import android.content.Intent;

import com.draralor.BaseBean;
import com.draralor.BasePre;
import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.MakeOrderNumBean;
import com.rallelix.dushu.bean.PlaceOrderBean;
import com.rallelix.dushu.bean.ReasonListBean;
import com.rallelix.dushu.bean.WxPayBean;
import com.rallelix.dushu.bean.ZhuanLanXiaDanBean;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.xutils.http.RequestParams;

public class OrderPre extends BasePre {

    @Override
    public void success(Object obj, int requestCode) {
        callback.success(obj, requestCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        callback.onFaild(requestCode, isCancell, ex);
    }

    /**
     * The steps and keys match the notes presenter. It calls the base class, blanks access_id and
     * userName for the current activity, launches LoginActivity, then sets isLogin to false.
     */
    @Override
    public void needLogin() {
        super.needLogin();
        Context context = MyApp.getmInstance().getMyCurrentActivity();
        SharePreferenceUtil.setSharedStringData(context, "access_id", "");
        SharePreferenceUtil.setSharedStringData(context, "userName", "");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        SharePreferenceUtil.setSharedBooleanData(context, "isLogin", false);
    }

    public OrderPre(GActivityCallback callback) {
        super(callback);
    }

    /**
     * The bookUid argument is sent under the key bookId. The reply is parsed as PlaceOrderBean
     * with code 33.
     */
    public void placeOrder(String access_id, String uniqueCode, String bookUid) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/placeOrder");
        params.addBodyParameter("access_id", access_id);
            if (access_id.equals("")){
                params.addBodyParameter("uniqueCode", "0");
            }else {
                params.addBodyParameter("uniqueCode", uniqueCode);
            }
        params.addBodyParameter("bookId", bookUid);
        post(params, 33, PlaceOrderBean.class);
    }

    /**
     * This sends the same fields as placeOrder to makeOrderNum. Only the code (48) and the bean
     * (MakeOrderNumBean) differ, so the caller can tell the two replies apart.
     */
    public void MakeOrderNum(String access_id, String uniqueCode, String bookUid) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/makeOrderNum");
        params.addBodyParameter("access_id", access_id);
            if (access_id.equals("")){
                params.addBodyParameter("uniqueCode", "0");
            }else {
                params.addBodyParameter("uniqueCode", uniqueCode);
            }
        params.addBodyParameter("bookId", bookUid);
        post(params, 48, MakeOrderNumBean.class);
    }

    /**
     * The order is named by bookOrderId, which comes from bookOrderUid. Code 51 marks the reply.
     */
    public void cancleBook(String access_id, String uniqueCode, String bookOrderUid, String reasonType, String reason) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/cancelBookOrder");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("bookOrderId", bookOrderUid);
        // reasonType goes into cancelReason and the free text reason goes into cancelReasonRemark.
        // The reason type values can be loaded with getCancleReasonType.
        params.addBodyParameter("cancelReason", reasonType);
        params.addBodyParameter("cancelReasonRemark", reason);
        post(params, 51, BaseBean.class);
    }

    /**
     * This sends only bookOrderId, and the reply under code 52 is parsed as BaseBean.
     */
    public void deleteBook(String access_id, String uniqueCode, String bookOrderUid) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/deleteBookOrder");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("bookOrderId", bookOrderUid);
        post(params, 52, BaseBean.class);
    }

    /**
     * Sends bookOrderId to the remindShipment endpoint, and the reply under code 53 is parsed as
     * BaseBean.
     */
    public void RemainShipment(String access_id, String uniqueCode, String bookOrderUid) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/remindShipment");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("bookOrderId", bookOrderUid);
        post(params, 53, BaseBean.class);
    }

    /**
     * This sends bookOrderId to confirmReceipt. The reply uses code 54 and only gets the base
     * parse.
     */
    public void ConfirmReceipt(String access_id, String uniqueCode, String bookOrderUid) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/confirmReceipt");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("bookOrderId", bookOrderUid);
        post(params, 54, BaseBean.class);
    }
    public void balancePay(String access_id, String uniqueCode, String bookOrderUid) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/balancePay");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        // Unlike the cancel, delete, remind and confirm calls, this sends the order under the key
        // bookOrderUid rather than bookOrderId.
        params.addBodyParameter("bookOrderUid", bookOrderUid);
        post(params, 34, BaseBean.class);
    }

    /**
     * E-book payment names the purchase by orderSn, not by a book order id, and replies under code
     * 122.
     */
    public void eBookBalancePay(String access_id, String uniqueCode, String orderSn) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/ebook/ebookBalancePay");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("orderSn", orderSn);
        post(params, 122, BaseBean.class);
    }

    /**
     * Sends orderSn, uniqueCode and realAmount but no access_id field. access_id is still read to
     * choose uniqueCode, so it must be non-null here too. The reply is parsed as WxPayBean under
     * code 37.
     */
    public void wxPay(String access_id, String uniqueCode, String OrderSn, String realAmount) {
        RequestParams params = getParamas("http://www.bookapp.example/api/weixinPay/weixinPay");
        params.addBodyParameter("orderSn", OrderSn);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("realAmount", realAmount);
        post(params, 37, WxPayBean.class);
    }

    /**
     * The parameters come in the order uniqueCode then access_id, which is the reverse of the
     * other methods. Only uniqueCode is sent, chosen by whether access_id is empty. The reply
     * under code 36 is a ReasonListBean.
     */
    public void getCancleReasonType(String uniqueCode ,String access_id) {
        RequestParams params = getParamas("http://www.bookapp.example/api/shop/bookOrder/getCancelReasonType");
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        post(params, 36, ReasonListBean.class);
    }

    /**
     * This goes to the speech balancePay endpoint with orderSn. It is the only balance payment
     * whose reply is parsed into its own bean, ZhuanLanXiaDanBean, under code 133.
     */
    public void zhuanLanBalancePay(String access_id, String uniqueCode, String orderSn) {
        RequestParams params = getParamas("http://www.bookapp.example/api/speech/balancePay");
        params.addBodyParameter("access_id", access_id);
        if (access_id.equals("")) {
            params.addBodyParameter("uniqueCode", "0");
        } else {
            params.addBodyParameter("uniqueCode", uniqueCode);
        }
        params.addBodyParameter("orderSn", orderSn);
        post(params, 133, ZhuanLanXiaDanBean.class);
    }

}
