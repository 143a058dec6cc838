/*
 * Callback that reports a click on an item's view together with its position.
 */
package com.rallelix.dushu.base;

import android.view.View;

public interface MyOnItemClick {
    void OnItemClick(View view, int position);

}
