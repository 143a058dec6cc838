/*
 * Callback with two position-based handlers, a main operation and a left action.
 */
package com.rallelix.dushu.callback;

public interface OperaViewCallback {

    void opera(int position);

    void left(int position);

}
