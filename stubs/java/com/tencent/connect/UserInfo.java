/* Stand-in for the QQ sign-in SDK (com.tencent.connect, not served by any registry): the profile
 * request. It answers with the test account's profile only for that account's session token. */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The profile comes from Tencent.accountCopy() with no network request, unlike the QQ SDK; a
     * token that does not match gives onError with code -1.
     */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject account = Tencent.accountCopy();
        final boolean signedIn = account != null && token != null && token.getOpenId() != null
                && token.getOpenId().equals(account.optString("openid"))
                && token.getAccessToken() != null
                && token.getAccessToken().equals(account.optString("access_token"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    listener.onComplete(account);
                } else {
                    listener.onError(new UiError(-1, "not signed in"));
                }
            }
        });
    }
}
