/*
 * Plain container of view references for an e-book row, covering cover, name, description, price
 * and purchase state, with no behavior of its own.
 */
package com.rallelix.dushu.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EBookDataHolder {
    public LinearLayout linear_book;
    public ImageView iv_book;
    public TextView tv_bookname;
    public TextView tvbookdes;
    public TextView tv_price;
    public TextView tv_buystate;
    public ImageView iv_buystate;

}
