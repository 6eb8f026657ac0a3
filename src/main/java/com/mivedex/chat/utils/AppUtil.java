/*
 * Asks Foreground for the most recently resumed activity and compares its class; the context
 * argument is not used.
 */
package com.mivedex.chat.utils;

import android.app.Activity;
import android.content.Context;

public class AppUtil {

    /** 当前最上层(最近 resumed)的页面是否为 cls */
    public static boolean isActivityTop(Context context, Class<?> cls) {
        Activity top = Foreground.get().getCurActivity();
        // Compares exact classes, so a subclass of cls does not count as on top.
        return top != null && top.getClass() == cls;
    }
}
