/*
 * Callback for left, center and right clicks, each given the position.
 */
package com.rallelix.dushu.callback;

public interface OnOperaThreeClick {

    void onleftClick(int postion);

    void oncenterClick(int position);
    void onRightClick(int position);


}
