/*
 * Treats a device as rooted if its build tags contain test-keys or if an su binary exists at any
 * of a fixed list of paths.
 */
package com.mivedex.chat.utils;

import android.os.Build;

import java.io.File;

public class DeviceUtil {
    /**
     * Checked in order, and the first path that exists ends the search with true.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"};

    /** 设备是否已 root: 测试签名的系统或存在 su */
    public static boolean hasRoot() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        for (String p : SU_PATHS) {
            if (new File(p).exists()) return true;
        }
        return false;
    }
}
