/*
 * Lazily created singleton over the private "base_cache" preferences file. Writes use apply, so
 * they reach memory at once and disk in the background.
 */
package com.draralor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draralor.BaseApp;

/**
 * Small key/value cache (download percent per media URL, JSON strings).
 */
public class SharePreUtils {
    private static SharePreUtils utils;

    /** Looked up on each use, so it always belongs to the running application. */
    private SharedPreferences sp() {
        return BaseApp.getIns().getSharedPreferences("base_cache", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot create separate instances.
     */
    public static synchronized SharePreUtils getUtils() {
        if (utils == null) {
            utils = new SharePreUtils();
        }
        return utils;
    }

    public int getIntCache(String key) {
        // A key that was never stored reads as 0.
        return sp().getInt(key, 0);
    }

    public void putIntCache(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putStringCache(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
