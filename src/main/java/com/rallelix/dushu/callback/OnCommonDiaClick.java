/*
 * Callback with separate no-argument handlers for a left click and a right click.
 */
package com.rallelix.dushu.callback;

public interface OnCommonDiaClick {

    void onleftClick();

    void onRightClick();

}
