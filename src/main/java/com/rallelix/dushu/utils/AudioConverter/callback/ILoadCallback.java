/*
 * Callback pair that reports whether a load finished, passing the exception when it failed.
 */
package com.rallelix.dushu.utils.AudioConverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
