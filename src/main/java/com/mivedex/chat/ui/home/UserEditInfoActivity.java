/*
 * Its static toActivity starts this screen from the caller's context with no extras.
 */
package com.mivedex.chat.ui.home;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;

/**
 * Edit profile (not rebuilt)
 */
public class UserEditInfoActivity extends InfoActivity {
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, UserEditInfoActivity.class));
    }
}
