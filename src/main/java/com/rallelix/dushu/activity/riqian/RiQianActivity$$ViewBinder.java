/*
 * Connects RiQianActivity's four annotated fields to views in its layout. bind looks each id up in
 * source as a required view, casts it to the field's type and stores it on target. unbind clears
 * the same four fields so the target stops holding those views.
 */
package com.rallelix.dushu.activity.riqian;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

public class RiQianActivity$$ViewBinder<T extends com.rallelix.dushu.activity.riqian.RiQianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the failure message raised when the id is absent
    // or the view has a different type.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.home_container, "field 'home_container'");
    target.home_container = finder.castView(view, R.id.home_container, "field 'home_container'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.home_container = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
