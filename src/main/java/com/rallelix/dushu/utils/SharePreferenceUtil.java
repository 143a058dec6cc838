/*
 * Wraps one private SharedPreferences file with typed get and set helpers for strings, booleans
 * and ints. Each call fetches the file again from the context passed in, so any Context works and
 * nothing is cached here.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (login keys, first-run flag, VIP type...) in one preferences file. A key
 * that was never written reads as "", false or 0.
 */
public class SharePreferenceUtil {
    private static final String FILE = "dushu";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a set already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        // A key stored with another type makes SharedPreferences throw ClassCastException, so each
        // key must always be used with the same type.
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getSharedIntData(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
