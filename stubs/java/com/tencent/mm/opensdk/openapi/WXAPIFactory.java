/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; no WeChat app here). WeChat counts as
 * not installed, and sendReq fails, unless a test has set testInstalled; even then nothing answers
 * a request, so no payment is ever made. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** Test hook, set only by tests: whether WeChat counts as installed. */
    public static boolean testInstalled;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return testInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return testInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return testInstalled;
            }
        };
    }
}
