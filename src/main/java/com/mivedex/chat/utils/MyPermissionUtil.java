/*
 * Only checks whether permissions are already granted and never shows a request.
 */
package com.mivedex.chat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks that only query, never request
 */
public class MyPermissionUtil {

    /** 已授予定位（精确或粗略）权限 */
    public static boolean checkLocationPermission(Context context) {
        // Either the fine or the coarse location grant is enough.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** 已授予存储读写权限 */
    public static boolean checkStorePermission(Context context) {
        // Requires both read and write grants; one alone returns false.
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE) && granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
