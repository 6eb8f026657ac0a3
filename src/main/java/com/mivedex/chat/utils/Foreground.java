/*
 * Registers a single lifecycle callback object with the Application. It counts started activities
 * to tell foreground from background, weakly remembers the last resumed activity, and mirrors
 * create and destroy into ActivityTask. Calling get before init yields an unregistered instance
 * whose count and current screen never change.
 */
package com.mivedex.chat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the foreground screen: MyApplication calls Foreground.init(this) at start to register the lifecycle callbacks.
 * Also hands the created/destroyed screens to ActivityTask
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    /**
     * Incremented on every start and decremented on every stop.
     */
    private int started;
    /**
     * Weak so that this reference alone does not keep a destroyed screen in memory.
     */
    private WeakReference<Activity> cur;

    public static synchronized Foreground init(Application app) {
        // Each call replaces the instance and registers another callback, so a second init leaves
        // two registered objects while get returns only the newer one.
        instance = new Foreground();
        app.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static synchronized Foreground get() {
        if (instance == null) instance = new Foreground();
        return instance;
    }

    /** 有页面处于 started 状态即为前台 */
    public boolean isForeground() {
        return started > 0;
    }

    /** 最近一个 resumed 的页面, 销毁后为 null */
    public Activity getCurActivity() {
        return cur == null ? null : cur.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityTask.getInstance().add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        cur = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Guarded so the count never drops below zero, for example when a stop arrives for a start
        // that happened before registration.
        if (started > 0) started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityTask.getInstance().remove(activity);
        // Cleared only if the destroyed screen is still the current one; a screen resumed since
        // then stays current.
        if (getCurActivity() == activity) cur = null;
    }
}
