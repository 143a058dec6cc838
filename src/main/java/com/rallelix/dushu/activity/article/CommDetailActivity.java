/*
 * Web screen with scripts enabled that loads the "link" extra through serverUrl.
 */
package com.rallelix.dushu.activity.article;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draralor.net.utils.GXUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

/**
 * Shows the web page of a banner's "link" extra; links followed inside it stay in the view.
 */
public class CommDetailActivity extends DSActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.scr_detail_title));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("link");
        // Without a link extra, nothing is loaded and the view stays blank; serverUrl changes the
        // host only when its system property is set.
        if (link != null) {
            webView.loadUrl(GXUtils.serverUrl(link));
        }
    }
}
