/*
 * Starts a WeChat payment and closes at once. initView reads the prepay and merchant ids from the
 * intent, checks that WeChat is installed and that both ids are present, and sends a signed PayReq
 * built by buildReq. Each failed check shows a toast instead of sending, and finish() runs on
 * every path.
 */
package com.rallelix.dushu.wxpay;

import android.text.TextUtils;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.base.DSActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * 微信支付. Receives prepay_id and mch_id (the partner id) from the server's prepay answer, hands
 * the payment to WeChat and closes. WeChat's answer goes to the pay screens by broadcast, so
 * nothing is marked paid here.
 */
public class PayActivity extends DSActivity {

    @Override
    public void initView() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // Registers this app id with the WeChat API object before any request is sent through it.
        api.registerApp(Constants.APP_ID);
        String prepayId = getIntent().getStringExtra("prepay_id");
        String partnerId = getIntent().getStringExtra("mch_id");
        // The checks run in this order, so a missing WeChat app is reported even when the ids are
        // missing too.
        if (!api.isWXAppInstalled()) {
            UIUtils.showToastSafe("您未安装微信，请安装后支付");
        } else if (TextUtils.isEmpty(prepayId) || TextUtils.isEmpty(partnerId)) {
            UIUtils.showToastSafe("订单信息有误");
        } else if (!api.sendReq(buildReq(prepayId, partnerId))) {
            UIUtils.showToastSafe("调起微信支付失败");
        }
        // Runs after every branch, so the screen never stays open, whether or not the request was
        // sent.
        finish();
    }

    private PayReq buildReq(String prepayId, String partnerId) {
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // 16 random bytes become a 32-character hex nonce.
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        req.nonceStr = hex(nonce);
        // Seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // 签名: the parameters in name order, then the API key, MD5 in upper case
        String signText = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=" + Constants.API_KEY;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The MD5 digest is 16 bytes long, so the sign is 32 upper-case hex characters.
            req.sign = hex(md5.digest(signText.getBytes(Charset.forName("UTF-8")))).toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected; the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return req;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0–255, so (byte) -1 prints "ff" rather than a
            // negative value, and %02x pads 10 to "0a".
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
