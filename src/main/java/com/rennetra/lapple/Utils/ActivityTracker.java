package com.rennetra.lapple.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Pm activities alive, in the order they were created; the last one is the current one.
 */
public class ActivityTracker {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static Activity getCurrentActivity() {
        return currentActivity();
    }
}
