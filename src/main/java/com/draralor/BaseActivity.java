/*
 * Base for the app's screens. onCreate fixes the order in which subclasses build themselves:
 * initialize() runs before any layout exists, views are bound only after a content view is set,
 * and initView() always precedes initData(). The class also owns one lazily built progress dialog,
 * shared by showDialog and dismissDialog. The gotoActivity helpers copy an optional Bundle into
 * the Intent's extras.
 */
package com.draralor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Template activity. onCreate runs initialize(), sets the layout (setLayoutId(), or
 * setLayoutView() when the id is 0), binds the views with ButterKnife, then initView() and
 * initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initialize() so every subclass hook can already use context.
        context = this;
        initialize();
        int layoutId = setLayoutId();
        // A zero id selects the view-based layout; if setLayoutView() then returns null, no
        // content view is set at all.
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            View view = setLayoutView();
            if (view != null) {
                setContentView(view);
            }
        }
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the content just set.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract void initialize();

    public abstract int setLayoutId();

    public abstract View setLayoutView();

    public abstract void initView();

    public abstract void initData();

    public void gotoActivity(Class<?> cls) {
        gotoActivity(cls, null);
    }

    public void gotoActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void gotoActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the loading dialog (built in code).
     */
    public void showDialog() {
        // A finishing activity can no longer host a new dialog window, so nothing is shown.
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog's window does not outlive the activity.
        dismissDialog();
        super.onDestroy();
    }
}
