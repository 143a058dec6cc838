/*
 * Serializes any object to JSON with the application's shared Gson.
 */
package com.draralor.utils;

import com.draralor.BaseApp;

public class JSONUtils {

    public static String getJson(Object obj) {
        return BaseApp.getIns().getGson().toJson(obj);
    }
}
