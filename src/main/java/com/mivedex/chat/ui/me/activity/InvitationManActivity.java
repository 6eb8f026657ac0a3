/*
 * Starts the inviter-binding screen. The binding info is sent as a single JSON string rather than
 * as the bean itself.
 */
package com.mivedex.chat.ui.me.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mivedex.chat.base.InfoActivity;
import com.mivedex.chat.bean.invitationMan.InvitationBindInfoBean;

/**
 * Inviter binding (not rebuilt): shows the binding info it got
 */
public class InvitationManActivity extends InfoActivity {
    public static void toActivity(Context context, InvitationBindInfoBean bean) {
        Intent intent = new Intent(context, InvitationManActivity.class);
        // Gson turns the whole bean into one string under the key "data", so the screen that reads
        // it must parse that same key back into an InvitationBindInfoBean.
        intent.putExtra("data", new Gson().toJson(bean));
        context.startActivity(intent);
    }
}
