package com.mivedex.chat.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import com.mivedex.chat.base.InfoActivity;

/**
 * 视频通话受限时的模拟页（未重建）：显示服务端的提示和对方 id
 */
public class VideoImitateActivity extends InfoActivity {
    public static void launch(Context context, String msg, String userId) {
        Intent intent = new Intent(context, VideoImitateActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }
}
