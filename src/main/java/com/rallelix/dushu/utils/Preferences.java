/*
 * Reads and writes the mobile-data play setting through SharePreferenceUtil, passing the
 * application context so that callers need no Activity of their own.
 */
package com.rallelix.dushu.utils;

import com.rallelix.dushu.MyApp;

/**
 * App settings kept in shared preferences.
 */
public class Preferences {
    private static final String MOBILE_NETWORK_PLAY = "mobileNetworkPlay";

    /** Whether the user agreed to play and download over mobile data. */
    public static boolean enableMobileNetworkPlay() {
        // A value that was never saved reads as false, so mobile-data use stays off until
        // saveMobileNetworkPlay(true) runs.
        return SharePreferenceUtil.getSharedBooleanData(MyApp.getApplication(), MOBILE_NETWORK_PLAY);
    }

    public static void saveMobileNetworkPlay(boolean enable) {
        SharePreferenceUtil.setSharedBooleanData(MyApp.getApplication(), MOBILE_NETWORK_PLAY, enable);
    }
}
