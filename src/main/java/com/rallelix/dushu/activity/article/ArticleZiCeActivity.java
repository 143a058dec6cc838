/*
 * Web screen that loads the quiz page for the "readId" extra, with the saved access_id appended as
 * a query parameter, after serverUrl may redirect the host.
 */
package com.rallelix.dushu.activity.article;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draralor.net.utils.GXUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.utils.SharePreferenceUtil;

/**
 * Self-test quiz of a weekly read ("readId"): the server's quiz page for the read, answered as
 * the logged-in user, the same way the lesson quiz page is shown.
 */
public class ArticleZiCeActivity extends DSActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.scr_zice_title));
        String readId = getIntent().getStringExtra("readId");
        String access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        WebView webView = (WebView) findViewById(R.id.webview);
        // Scripts are enabled for the quiz page, and the plain WebViewClient keeps link navigation
        // inside this view instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GXUtils.serverUrl("http://www.reading-app.example/web/read/readTest?readId=" + readId
                + "&access_id=" + access_id));
    }
}
