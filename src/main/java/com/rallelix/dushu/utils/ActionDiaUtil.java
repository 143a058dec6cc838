/*
 * Builds a bottom sheet entirely in code: a title-less Dialog whose content is a vertical white
 * LinearLayout holding two choice rows, a 6 dp grey spacer and a cancel row. Before show(), the
 * window is made transparent, aligned to the bottom and stretched to full width. All row styling
 * lives in row(), so the three rows look alike.
 */
package com.rallelix.dushu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.utils.ScreenUtils;
import com.rallelix.dushu.callback.OnCommonDiaClick;

/**
 * Bottom action sheet with two choices (e.g. camera / album) and a cancel row.
 */
public class ActionDiaUtil {

    /**
     * The first choice calls onleftClick, the second onRightClick; each closes the sheet first.
     * Cancel only closes it.
     */
    public static void showBottom(Context context, String first, String second, final OnCommonDiaClick callback) {
        // Declared final because the click listeners below close this same dialog.
        final Dialog dialog = new Dialog(context);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(row(context, first, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs, so anything the callback opens
                // appears with the sheet already closing.
                dialog.dismiss();
                if (callback != null) {
                    callback.onleftClick();
                }
            }
        }));
        layout.addView(row(context, second, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onRightClick();
                }
            }
        }));
        View gap = new View(context);
        // RGB 238 grey separates the choices from cancel; the 6 dp height is converted to pixels
        // for the current screen density.
        gap.setBackgroundColor(Color.rgb(238, 238, 238));
        layout.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 6)));
        layout.addView(row(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(layout);
        // getWindow may return null, in which case the styling is skipped and the sheet keeps the
        // default dialog placement.
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the white
            // layout shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // A MATCH_PARENT width spans the screen, and a WRAP_CONTENT height fits the three rows
            // and the spacer.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Builds one centred 16 sp row with 14 dp padding on every side; the text and the listener are
     * the only things that differ between rows.
     */
    private static TextView row(Context context, String text, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.rgb(51, 51, 51));
        tv.setGravity(Gravity.CENTER);
        int pad = ScreenUtils.dp2px(context, 14);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(listener);
        return tv;
    }
}
