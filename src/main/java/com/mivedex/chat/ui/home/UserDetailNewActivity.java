/*
 * Static launcher starts this screen from the given context with the int user_id extra set to
 * userId.
 */
package com.mivedex.chat.ui.home;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;

/**
 * User profile screen (not rebuilt)
 */
public class UserDetailNewActivity extends InfoActivity {
    public static void toActivity(Context context, int userId) {
        context.startActivity(new Intent(context, UserDetailNewActivity.class).putExtra("user_id", userId));
    }
}
