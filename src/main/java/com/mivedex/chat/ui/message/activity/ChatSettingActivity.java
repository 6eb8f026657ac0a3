package com.mivedex.chat.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;

/**
 * 聊天设置（未重建）
 */
public class ChatSettingActivity extends InfoActivity {
    public static void launch(Context context, String imAccount) {
        context.startActivity(new Intent(context, ChatSettingActivity.class).putExtra("im_account", imAccount));
    }
}
