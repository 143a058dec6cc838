/*
 * Callback with three no-argument handlers: right click, save click and top click.
 */
package com.rallelix.dushu.callback;

public interface TuiguangDiaClick {

    void onRightClick();
    void saveClick();
    void topClick();

}
