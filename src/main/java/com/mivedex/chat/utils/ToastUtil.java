/*
 * Shows a short toast from a text or a string resource, using the application context so callers
 * need no Activity.
 */
package com.mivedex.chat.utils;

import android.widget.Toast;

import com.mivedex.chat.MyApplication;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
