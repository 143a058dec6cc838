/*
 * Sets up the WebView with JavaScript on, no zoom controls and no cache, and returns des behind a
 * style capping images at full width; loading that HTML is left to the caller.
 */
package com.rallelix.dushu.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtil {
    public static String loadWebView(WebView webView, String des) {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        return "<head><style>img{max-width:100%;height:auto;}</style></head>" +
                des;
    }
}
