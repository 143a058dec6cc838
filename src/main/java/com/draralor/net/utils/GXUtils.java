/*
 * Thin wrapper over xUtils3 HTTP. Every entry point first passes its RequestParams through
 * rewrite, which trims and redirects the URI and switches file uploads to multipart. postX adds
 * the GNetCallback protocol: onNetStart before the request, the JSON body turned into a cls
 * instance by the shared Gson on success, onFaild with a cancel flag on error or cancel, and
 * onNetFinish from onFinished.
 */
package com.draralor.net.utils;

import com.draralor.BaseApp;
import com.draralor.net.callback.BaseRequestCallBack;
import com.draralor.net.callback.GNetCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xUtils3 HTTP calls. Every request's URL goes through serverUrl first.
 */
public class GXUtils {

    /**
     * When the system property dushu.server (e.g. "http://127.0.0.1:8080") is set, replaces the
     * scheme, host and port of an http(s) url with it; otherwise returns the url unchanged.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("dushu.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return url;
        }
        // start is just past "://", and the host part runs to the first '/', '?' or '#' after it,
        // or to the end. For example, with "://" at index 4, start is 7; a first '/' at 20 and a
        // '?' at 25 give end 20, so everything from index 20 is appended to server. With none of
        // the three characters present, only server is returned.
        int start = url.indexOf("://") + 3;
        int end = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, start);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        // A trailing slash on server is dropped so a kept path, which starts with '/', is not
        // joined with a double slash.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }

    private static void rewrite(RequestParams params) {
        // URL parsers drop surrounding spaces; sent raw, a trailing one cuts off the query string.
        params.setUri(serverUrl(params.getUri().trim()));
        // A single File parameter would otherwise be sent as a bare file body.
        if (!params.getFileParams().isEmpty()) {
            params.setMultipart(true);
        }
    }

    /**
     * POSTs the form; on success the body is parsed into cls and handed to callback.success.
     */
    public static void postX(RequestParams params, final GNetCallback callback, final int requestCode,
                             final Class cls) {
        rewrite(params);
        callback.onNetStart();
        x.http().post(params, new BaseRequestCallBack() {
            @Override
            public void needLogin() {
                callback.needLogin();
            }

            @Override
            public void successEnd(String result) {
                callback.success(BaseApp.getIns().getGson().fromJson(result, cls), requestCode);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // requestCode is echoed back in every outcome so one callback can tell its
                // concurrent requests apart.
                callback.onFaild(requestCode, false, ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                callback.onFaild(requestCode, true, cex);
            }

            @Override
            public void onFinished() {
                callback.onNetFinish();
            }
        });
    }

    public static void upload(RequestParams params, Callback.ProgressCallback<String> callback) {
        rewrite(params);
        x.http().post(params, callback);
    }

    public static <T> Callback.Cancelable DownLoadFile(RequestParams params, Callback.ProgressCallback<T> callback) {
        rewrite(params);
        return x.http().get(params, callback);
    }
}
