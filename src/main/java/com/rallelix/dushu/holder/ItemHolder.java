/*
 * Holds a single reason text view for a list item.
 */
package com.rallelix.dushu.holder;

import android.widget.TextView;

public class ItemHolder {
    public TextView tv_reason;
}
