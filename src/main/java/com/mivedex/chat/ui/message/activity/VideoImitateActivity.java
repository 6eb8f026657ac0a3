package com.mivedex.chat.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;

/**
 * Imitation screen for when video calls are restricted (not rebuilt): shows the server's message and the other party's id
 */
public class VideoImitateActivity extends InfoActivity {
    public static void launch(Context context, String msg, String userId) {
        Intent intent = new Intent(context, VideoImitateActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }
}
