/*
 * Sizes a view to the screen width less two margins given in dp.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralor.utils.ScreenUtils;

/**
 * Layout size helpers.
 */
public class LjUtils {

    /**
     * Layout params of view with the width set to the screen width less the two margins (dp).
     */
    public static ViewGroup.LayoutParams setWidth_v(Context context, View view, int marginDp1, int marginDp2) {
        // The view's own params object is changed in place; the caller still has to hand it back
        // with setLayoutParams for the view to lay out again.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Margins are added before converting: on a 1080 px screen at density 3, margins 15 and 15
        // give 30 dp = 90 px, so the width is 990 px.
        params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, marginDp1 + marginDp2);
        return params;
    }
}
