/*
 * Base of the request classes. It inherits the networking of GNetWorkUtils and relays the start
 * and finish of each request to the screen's GActivityCallback, which must be non-null because
 * these calls do not check it.
 */
package com.draralor;

import com.draralor.net.GNetWorkUtils;
import com.draralor.net.callback.GActivityCallback;

import org.xutils.http.RequestParams;

/**
 * Base of the Pre classes. Subclasses forward success/onFaild to the callback themselves.
 */
public class BasePre extends GNetWorkUtils {
    protected GActivityCallback callback;

    public BasePre(GActivityCallback callback) {
        this.callback = callback;
    }

    public RequestParams getParamas(String url) {
        return new RequestParams(url);
    }

    @Override
    public void onNetStart() {
        callback.onNetStart();
    }

    @Override
    public void onNetFinish() {
        callback.onNetFinish();
    }
}
