/* Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served by any registry). There is no QQ
 * app here: sign-in reports "qq not install" unless a test has put an account in testAccount. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Request code of the QQ sign-in screen. */
    public static final int REQUEST_LOGIN = 11101;
    /** Action of the intent that opens the QQ sign-in screen. */
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    static final String NOT_INSTALLED = "qq not install";

    /**
     * Test hook, set only by tests: the QQ account that signs in, with the keys QQ answers with
     * (openid, access_token, expires_in, nickname, gender, figureurl_qq_2, optional ret).
     * null means QQ is not installed.
     */
    public static JSONObject testAccount;

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Opens the QQ sign-in screen for REQUEST_LOGIN; its answer reaches the caller's
     * onActivityResult, which passes it to onActivityResultData / handleResultData.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        if (testAccount == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, NOT_INSTALLED));
                }
            });
            return;
        }
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("scope", scope), REQUEST_LOGIN);
    }

    public void reAuth(Activity activity, String scope, IUiListener listener) {
        login(activity, scope, listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            handleResultData(data, listener);
        } else {
            listener.onCancel();
        }
        return true;
    }

    /** Answers with the signed-in account (openid, access_token, expires_in ...). */
    public static void handleResultData(Intent data, IUiListener listener) {
        // The data intent is not read in this stub; the account comes from testAccount, whereas
        // the QQ SDK takes the sign-in answer from the returned intent.
        JSONObject account = accountCopy();
        if (account == null) {
            listener.onError(new UiError(-1, NOT_INSTALLED));
        } else {
            listener.onComplete(account);
        }
    }

    /** A copy of testAccount with "ret" 0 unless it has its own, or null when none is set. */
    public static JSONObject accountCopy() {
        if (testAccount == null) {
            return null;
        }
        try {
            JSONObject copy = new JSONObject(testAccount.toString());
            if (!copy.has("ret")) {
                copy.put("ret", 0);
            }
            return copy;
        } catch (JSONException e) {
            return null;
        }
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // expiresIn is ignored in this stub, so the token keeps no expiry time, unlike the QQ SDK,
        // which records when the access token runs out.
        token.setAccessToken(accessToken);
    }
}
