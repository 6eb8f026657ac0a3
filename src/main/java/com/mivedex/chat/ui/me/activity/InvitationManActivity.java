package com.mivedex.chat.ui.me.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mivedex.chat.base.InfoActivity;
import com.mivedex.chat.bean.invitationMan.InvitationBindInfoBean;

/**
 * 邀请人绑定（未重建）：显示收到的绑定信息
 */
public class InvitationManActivity extends InfoActivity {
    public static void toActivity(Context context, InvitationBindInfoBean bean) {
        Intent intent = new Intent(context, InvitationManActivity.class);
        intent.putExtra("data", new Gson().toJson(bean));
        context.startActivity(intent);
    }
}
