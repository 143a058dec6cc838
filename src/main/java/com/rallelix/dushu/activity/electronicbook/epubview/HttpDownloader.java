/*
 * Each call to download starts its own thread and opens a connection to the address that
 * GXUtils.serverUrl returns for the given url. It then streams the response body to
 * EBookFileUtils.write2SDFromInput. Nothing is returned and no callback fires, and failures are
 * only printed, so callers cannot tell when or whether the file arrived.
 */
package com.rallelix.dushu.activity.electronicbook.epubview;

import com.draralor.net.utils.GXUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file over HTTP on a background thread into the YSF folder of external storage,
 * named after the last segment of the URL.
 */
public class HttpDownloader {

    public void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(GXUtils.serverUrl(url)).openConnection();
                    InputStream input = conn.getInputStream();
                    // The file name comes from the path of the url that was passed in, not from
                    // the server address. For a path ending in books/a.epub, the substring after
                    // the last slash is a.epub.
                    String path = new URL(url).getPath();
                    new EBookFileUtils("YSF").write2SDFromInput("YSF/", path.substring(path.lastIndexOf('/') + 1), input);
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // conn stays null if building the URL or openConnection throws, so it is
                    // checked before disconnect.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
