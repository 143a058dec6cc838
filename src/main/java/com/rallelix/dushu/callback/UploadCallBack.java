/*
 * Callback with no-argument success and failure notifications.
 */
package com.rallelix.dushu.callback;

public interface UploadCallBack {

    void success();

    void fail();

}
