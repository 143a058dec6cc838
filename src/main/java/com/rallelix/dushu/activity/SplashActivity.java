/*
 * Shows a splash layout for two seconds, then opens either the main screen or the guide pages.
 * initView empties the activity stack, and initData posts a delayed message. The handler reads the
 * "isfirst" preference to choose where to go. onDestroy removes the pending message, so leaving
 * early launches nothing.
 */
package com.rallelix.dushu.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.utils.ActivityStack;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class SplashActivity extends DSActivity {
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent;
            // Only the exact stored value "first" leads to MainActivity. Any other value goes to
            // the guide pages, which write that value when they finish.
            if (SharePreferenceUtil.getSharedStringData(context, "isfirst").equals("first")) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = new Intent(context, YinDaoPageActivity.class);
            }
            startActivity(intent);
            // Finishing here takes the splash off the back stack, so Back from the next screen
            // does not return to it.
            finish();
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        ActivityStack.getScreenManager().justPop(this);
        ActivityStack.getScreenManager().clearAllActivity();

    }

    @Override
    public void initData() {

        // The message code 100 must match the one removed in onDestroy. 2000 ms is the splash
        // time.
        handler.sendEmptyMessageDelayed(100, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(100);
    }

}
