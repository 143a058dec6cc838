/*
 * Classifies the active network into the four NETTYPE codes, checked in order: not connected,
 * WiFi, mobile with a WAP APN, and anything else.
 */
package com.draralor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_MOBILE_WAP = 2;
    public static final int NETTYPE_MOBILE = 3;

    /**
     * 0 no connection, 1 WiFi (equals ConnectivityManager.TYPE_WIFI), 2 mobile via a WAP APN,
     * 3 other mobile/other connection.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        }
        String extra = info.getExtraInfo();
        // The WAP test looks only at a mobile network's extra info, its APN name, containing "wap"
        // in any case.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && extra != null
                && extra.toLowerCase().contains("wap")) {
            return NETTYPE_MOBILE_WAP;
        }
        return NETTYPE_MOBILE;
    }
}
