/* Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.socialize, not served by any
 * registry). WeChat opens it to hand back an answer; there is no WeChat here, so it just closes. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
