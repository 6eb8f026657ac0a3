package com.mivedex.chat.ui.home;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;

/**
 * 编辑资料（未重建）
 */
public class UserEditInfoActivity extends InfoActivity {
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, UserEditInfoActivity.class));
    }
}
