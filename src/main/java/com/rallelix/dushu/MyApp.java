/*
 * Application subclass whose four static getters all return the same instance, which is null until
 * onCreate runs.
 */
package com.rallelix.dushu;

import android.app.Activity;

import com.draralor.BaseApp;

/**
 * The application: the shared instance, the screen that was started last (the Pre classes show
 * their dialogs on it) and the sub-tab shown in the purchases tab.
 */
public class MyApp extends BaseApp {
    private static MyApp mInstance;
    /** Sub-tab of YiGouFragment: 1 e-books, 2 classes, 3 borrowed books. */
    private static int currentFragment;
    /**
     * Null until setMyCurrentActivity is first called.
     */
    private Activity myCurrentActivity;

    @Override
    public void onCreate() {
        // Set before super.onCreate so the instance is already available while BaseApp initializes
        // xUtils.
        mInstance = this;
        super.onCreate();
    }

    public static MyApp getmInstance() {
        return mInstance;
    }

    public static MyApp getMyApplication() {
        return mInstance;
    }

    public static MyApp getInstance() {
        return mInstance;
    }

    public static MyApp getApplication() {
        return mInstance;
    }

    /**
     * Only stores the value in the static field; no instance is involved.
     */
    public static void setCurrentFragment(int fragment) {
        currentFragment = fragment;
    }

    public Activity getMyCurrentActivity() {
        return myCurrentActivity;
    }

    public void setMyCurrentActivity(Activity activity) {
        myCurrentActivity = activity;
    }
}
