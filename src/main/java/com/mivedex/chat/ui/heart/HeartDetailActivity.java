/*
 * Offers a static launcher that starts this screen from the application context, passing userId as
 * the int extra user_id.
 */
package com.mivedex.chat.ui.heart;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.mivedex.chat.MyApplication;
import com.mivedex.chat.base.InfoActivity;

/**
 * Heartbeat value details (not rebuilt)
 */
public class HeartDetailActivity extends InfoActivity {
    public static void toActivity(int userId) {
        ActivityUtils.startActivity(new Intent(MyApplication.getInstance(), HeartDetailActivity.class).putExtra("user_id", userId));
    }
}
