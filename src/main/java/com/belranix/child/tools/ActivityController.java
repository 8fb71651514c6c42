/*
 * Keeps a static list of activities that add and remove themselves. closeActivity finishes every
 * activity still listed and then empties the list.
 */
package com.belranix.child.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, so that exit and logout can finish them all.
 */
public class ActivityController {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void closeActivity() {
        // Looping over a copy keeps the iteration valid even if removeActivity is called while the
        // loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
