/*
 * Process-wide singleton list of activities. pushActivity removes finished or destroyed entries
 * and then appends, so the list stays in creation order; justPop removes an entry without
 * finishing it, and the clear methods finish entries and reset the list. The list is not
 * synchronized and holds strong references until an entry is pruned or cleared.
 */
package com.rallelix.dushu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open screens, in the order they were created (DSActivity pushes each one). Screens that
 * have finished are dropped the next time one is pushed.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getScreenManager() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        // Uses an Iterator so that entries can be removed while the list is walked.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    /** Forgets the activity without finishing it. */
    public void justPop(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every recorded activity. */
    public void clearAllActivity() {
        // Iterates over a copy so the loop is not disturbed if the list changes while activities
        // finish.
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    /** Finishes every recorded activity except the newest one still open. */
    public void clearAllButTop() {
        Activity top = null;
        // The last open entry wins, which is the most recently pushed; for example, with A and B
        // open and C finishing, top is B.
        for (Activity a : activities) {
            if (!a.isFinishing() && !a.isDestroyed()) {
                top = a;
            }
        }
        for (Activity a : new ArrayList<>(activities)) {
            if (a != top && !a.isFinishing()) {
                a.finish();
            }
        }
        // If no activity is open, the list ends up empty.
        activities.clear();
        if (top != null) {
            activities.add(top);
        }
    }
}
