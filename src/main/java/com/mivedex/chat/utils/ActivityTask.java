/*
 * Keeps the live activities in creation order as Foreground's create and destroy callbacks add and
 * remove them, so finishOther can close every screen except the kept class.
 */
package com.mivedex.chat.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open screens (kept up by Foreground's lifecycle callbacks)
 */
public class ActivityTask {
    private static ActivityTask instance;
    /**
     * Holds strong references, so an activity stays listed until remove is called for it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityTask getInstance() {
        if (instance == null) instance = new ActivityTask();
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭除简单类名为 keepName 以外的所有页面 */
    public void finishOther(String keepName) {
        // Loops over a copy so that remove calls triggered while screens finish cannot disturb the
        // iteration.
        for (Activity a : new ArrayList<>(activities)) {
            // Matching is by simple name only, so every instance of the kept class stays open.
            if (!a.getClass().getSimpleName().equals(keepName)) a.finish();
        }
    }
}
