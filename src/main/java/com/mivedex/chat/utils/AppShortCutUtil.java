package com.mivedex.chat.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标: 保存最后设置的数量, 并发出通用的角标广播
 */
public class AppShortCutUtil {
    private static int count;

    public static void setCount(int num, Context context) {
        count = Math.max(num, 0);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName cn = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", cn == null ? "" : cn.getClassName());
        context.sendBroadcast(intent);
    }

    public static int getCount() {
        return count;
    }
}
