/*
 * Single-method callback that acts on an int position.
 */
package com.rallelix.dushu.callback;

public interface OperaCallback {

    // 具体操作回调
    void opera(int position);

}
