/*
 * Callback for left and right clicks, each given the position.
 */
package com.rallelix.dushu.callback;

public interface OnOperaTwoClick {

    void onleftClick(int postion);
    void onRightClick(int position);

}
