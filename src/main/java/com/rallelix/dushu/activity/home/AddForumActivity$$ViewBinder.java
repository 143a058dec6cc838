/*
 * Binds AddForumActivity's views into its fields and wires their clicks, so the activity can use
 * the three pictures, their close icons, the picture rows, the text field and the counter
 * directly. bind looks up each id in source, casts it to the field's type and stores it on target.
 * The six image views and the submit view all share one click handler, takePhoto, which tells them
 * apart by view id. unbind nulls the same fields and is meant for a target that bind has filled.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class AddForumActivity$$ViewBinder<T extends com.rallelix.dushu.activity.home.AddForumActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description in its message when source lacks the id,
        // so a layout missing any of these ids stops binding at that id.
        view = finder.findRequiredView(source, R.id.iv_photo1, "field 'img1' and method 'takePhoto'");
        target.img1 = finder.castView(view, R.id.iv_photo1, "field 'img1'");
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // double tap opens one picker or sends one post rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo2, "field 'img2' and method 'takePhoto'");
        target.img2 = finder.castView(view, R.id.iv_photo2, "field 'img2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo3, "field 'img3' and method 'takePhoto'");
        target.img3 = finder.castView(view, R.id.iv_photo3, "field 'img3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto(p0);
            }
        });
        // The close icons also go to takePhoto; its switch on the view id sends them to
        // deleteAlbum instead of the picker.
        view = finder.findRequiredView(source, R.id.iv_close1, "field 'imgclose1' and method 'takePhoto'");
        target.imgclose1 = finder.castView(view, R.id.iv_close1, "field 'imgclose1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close2, "field 'imgclose2' and method 'takePhoto'");
        target.imgclose2 = finder.castView(view, R.id.iv_close2, "field 'imgclose2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close3, "field 'imgclose3' and method 'takePhoto'");
        target.imgclose3 = finder.castView(view, R.id.iv_close3, "field 'imgclose3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto(p0);
            }
        });
        // The three picture rows and the two text views get fields only, with no click handling.
        view = finder.findRequiredView(source, R.id.pic1, "field 'linear1'");
        target.linear1 = finder.castView(view, R.id.pic1, "field 'linear1'");
        view = finder.findRequiredView(source, R.id.pic2, "field 'linear2'");
        target.linear2 = finder.castView(view, R.id.pic2, "field 'linear2'");
        view = finder.findRequiredView(source, R.id.pic3, "field 'linear3'");
        target.linear3 = finder.castView(view, R.id.pic3, "field 'linear3'");
        view = finder.findRequiredView(source, R.id.et_forumcontent, "field 'et_forumcontent'");
        target.et_forumcontent = finder.castView(view, R.id.et_forumcontent, "field 'et_forumcontent'");
        view = finder.findRequiredView(source, R.id.tv_contentcount, "field 'tv_contentcount'");
        target.tv_contentcount = finder.castView(view, R.id.tv_contentcount, "field 'tv_contentcount'");
        // The submit view gets a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_sure, "method 'takePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto(p0);
            }
        });
    }

    /**
     * Clears only the fields set in bind; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.imgclose1 = null;
        target.imgclose2 = null;
        target.imgclose3 = null;
        target.linear1 = null;
        target.linear2 = null;
        target.linear3 = null;
        target.et_forumcontent = null;
        target.tv_contentcount = null;
    }
}
