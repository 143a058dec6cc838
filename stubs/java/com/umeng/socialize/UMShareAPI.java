/* Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry). There is no
 * QQ or WeChat app here: sign-in answers with an account only for a platform a test has put in
 * testAccounts, and otherwise reports the platform as not installed. Answers come on the main
 * looper. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /**
     * Test hook, filled only by tests: the signed-in account of each platform, as the profile map
     * (openid, unionid, screen_name, profile_image_url ...). A platform without an entry is not
     * installed.
     */
    public static final Map<SHARE_MEDIA, Map<String, String>> testAccounts = new EnumMap<>(SHARE_MEDIA.class);

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Every answer is given straight away, so no screen result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account = testAccounts.get(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account == null) {
                    String app = platform == SHARE_MEDIA.QQ ? "qq" : "wechat";
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable(app + " not install"));
                } else {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(account));
                }
            }
        });
    }

    /** Drops the app's authorisation for the platform (sign-out). */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }
}
