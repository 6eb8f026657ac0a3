/*
 * Opens the chat settings screen for one conversation, which is named by the IM account passed
 * under the "im_account" extra.
 */
package com.mivedex.chat.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;

/**
 * Chat settings (not rebuilt)
 */
public class ChatSettingActivity extends InfoActivity {
    public static void launch(Context context, String imAccount) {
        context.startActivity(new Intent(context, ChatSettingActivity.class).putExtra("im_account", imAccount));
    }
}
