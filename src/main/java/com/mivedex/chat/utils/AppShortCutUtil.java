/*
 * Posts a broadcast with the unread count, this package name and the launcher activity's class
 * name, which launchers listening for it use to draw an icon badge.
 */
package com.mivedex.chat.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Launcher icon badge: sends the generic badge broadcast
 */
public class AppShortCutUtil {
    public static void setCount(int num, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent or its component can be null, and then an empty class name is sent.
        ComponentName cn = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped, so -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(num, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", cn == null ? "" : cn.getClassName());
        context.sendBroadcast(intent);
    }
}
