/*
 * Shows one fragment in a container and keeps the others alive. The caller stores the target with
 * setTargetFragment, then calls the static changeFragment, which does its work in a single
 * transaction.
 */
package com.rallelix.dushu.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment in a container: the other fragments in that container are hidden (not
 * removed, so they keep their state) and the target is shown, or added the first time.
 */
public class ChangeFragmentHelper {
    private Fragment targetFragment;

    public void setTargetFragment(Fragment fragment) {
        targetFragment = fragment;
    }

    public static void changeFragment(ChangeFragmentHelper helper, FragmentManager manager, int containerId) {
        Fragment target = helper.targetFragment;
        // With no target set, nothing is hidden, so the current fragment stays on screen.
        if (target == null) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        for (Fragment f : manager.getFragments()) {
            // Only fragments whose id matches the container are hidden; fragments placed in other
            // containers stay as they are.
            if (f != target && f.getId() == containerId) {
                ft.hide(f);
            }
        }
        // A fragment that is already added is only shown again, so it is never added twice to the
        // same manager.
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(containerId, target);
        }
        // commit schedules the transaction rather than running it at once.
        ft.commit();
    }
}
