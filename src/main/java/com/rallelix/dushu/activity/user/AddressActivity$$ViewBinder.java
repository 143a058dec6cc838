/*
 * Binds AddressActivity's four form views from the layout and hooks up debounced clicks: tv_area
 * calls chooseArea and tv_saveaddress calls saveAddress. tv_saveaddress is looked up only for its
 * listener and has no field, so unbind clears just the four stored references.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_receiver, "field 'et_receiver'");
    target.et_receiver = finder.castView(view, R.id.et_receiver, "field 'et_receiver'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // tv_area is both a stored field and a click target, so the same lookup is cast into the field
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'chooseArea'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseArea(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.tv_saveaddress, "method 'saveAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_receiver = null;
    target.et_phone = null;
    target.tv_area = null;
    target.et_address = null;
  }
}
