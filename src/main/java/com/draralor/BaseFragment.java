/*
 * Base for the app's fragments. onCreateView inflates without attaching to the container, keeps
 * the root in view for findView, and runs the subclass hooks in a fixed order. Like BaseActivity,
 * it owns one lazily created progress dialog tied to the hosting activity; the dialog is dropped
 * with the view, so a later showDialog builds a fresh one.
 */
package com.draralor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Template fragment. onCreateView inflates setLayoutId(), binds the views with ButterKnife,
 * then runs initView(view) and initData(view).
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View view;
    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is attached by the time onCreateView runs, so context is non-null for
        // initView and initData.
        context = getActivity();
        view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData(view);
        return view;
    }

    public abstract int setLayoutId();

    public abstract void initView(View view);

    public abstract void initData(View view);

    public View findView(int id) {
        return view.findViewById(id);
    }

    public void gotoActivity(Class<?> cls) {
        gotoActivity(cls, null);
    }

    public void gotoActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The support library accepts only request codes that fit in the lower 16 bits; the result
     * comes back to this fragment's onActivityResult.
     */
    public void gotoActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the loading dialog (built in code).
     */
    public void showDialog() {
        // getActivity() is null once the fragment is detached, and a finishing activity cannot
        // host the dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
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
    public void onDestroyView() {
        dismissDialog();
        // Cleared because the dialog belongs to the current activity window; showDialog builds a
        // new one after the view is recreated.
        dialog = null;
        super.onDestroyView();
    }
}
