/*
 * Callback that reports a clicked item by its int position.
 */
package com.rallelix.dushu.callback;

public interface  OnItemClickListener {

    void OnItemClickListener(int position);

}
