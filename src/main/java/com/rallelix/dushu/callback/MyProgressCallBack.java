/*
 * Adapter over the xUtils Callback.ProgressCallback in which every step does nothing, so a
 * subclass overrides only the events it needs; T is the result type handed to onSuccess.
 */
package com.rallelix.dushu.callback;

import org.xutils.common.Callback;

/**
 * xUtils progress callback with empty steps; the download code overrides the steps it reports
 * (download/DownloadUtils sends the "com.app.dushu" broadcasts from them).
 */
public class MyProgressCallBack<T> implements Callback.ProgressCallback<T> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    /**
     * Called repeatedly as the transfer advances; an override here receives every progress tick.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
