/*
 * Callback pair that reports the outcome of an audio conversion: the resulting file on success, or
 * the exception on failure.
 */
package com.rallelix.dushu.utils.AudioConverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
