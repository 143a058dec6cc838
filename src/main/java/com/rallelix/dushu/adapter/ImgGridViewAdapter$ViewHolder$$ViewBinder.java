/*
 * When ButterKnife binds, fills the holder's itemImg field from the item_img view, failing through
 * findRequiredView if that view is missing, and clears the field again on unbind.
 */
package com.rallelix.dushu.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

public class ImgGridViewAdapter$ViewHolder$$ViewBinder<T extends ImgGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = (ImageView) finder.castView(view, R.id.item_img, "field 'itemImg'");
  }

  @Override public void unbind(T target) {
    target.itemImg = null;
  }
}
