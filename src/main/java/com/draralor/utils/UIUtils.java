/*
 * Toast and size helpers that use the application context from BaseApp, so they work without an
 * activity and hold no reference to one.
 */
package com.draralor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.draralor.BaseApp;

public class UIUtils {

    /**
     * Shows a short toast from any thread (posted to the main looper when needed).
     */
    public static void showToastSafe(final String text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApp.getIns(), text, Toast.LENGTH_SHORT).show();
            }
        };
        // A Toast must be created on a looper thread; posting to the main looper lets background
        // threads call this.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(int dip) {
        float density = BaseApp.getIns().getResources().getDisplayMetrics().density;
        // Rounded the same way as ScreenUtils.dp2px; for example, 3 dip at density 1.5 gives 5.
        return (int) (dip * density + 0.5f);
    }
}
