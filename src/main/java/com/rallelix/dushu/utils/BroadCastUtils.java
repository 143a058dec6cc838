/*
 * Both public methods send the same "Read" broadcast, so a receiver refreshes the same way
 * whichever one is called.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the open screens to refresh: the "Read" broadcast with data=1, which DSActivity and
 * DSFragment receive (refushLogin / refushDown / refushPay all listen to it).
 */
public class BroadCastUtils {

    /** The login state, profile, balance or a purchase changed. */
    public static void UserChange(Context context) {
        sendRead(context);
    }

    /** A download finished. */
    public static void DownChange(Context context) {
        sendRead(context);
    }

    /**
     * Every call builds a new intent; the data extra is always 1, so receivers cannot tell which
     * kind of change caused it.
     */
    private static void sendRead(Context context) {
        Intent intent = new Intent("Read");
        intent.putExtra("data", 1);
        context.sendBroadcast(intent);
    }
}
