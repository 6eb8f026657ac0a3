package com.mivedex.chat.utils;

import android.os.SystemClock;

/**
 * Guards against fast repeated clicks
 */
public class ClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClick = -1;

    /** 距上一次有效点击不足 500ms 时返回 true (本次点击应忽略) */
    public static boolean noClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < INTERVAL) return true;
        lastClick = now;
        return false;
    }
}
