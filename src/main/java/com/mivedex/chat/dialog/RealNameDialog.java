package com.mivedex.chat.dialog;

import android.app.Activity;
import android.content.Intent;

import com.mivedex.chat.ui.identity.IdentityCardActivity;

/**
 * Real-name verification needed (400005): goes to the real-name verification screen. type 1 is the prompt when sending a message
 */
public class RealNameDialog extends ChatTipDialog {
    private final Activity activity;

    public RealNameDialog(Activity activity, int type) {
        super(activity, "实名认证", type == 1 ? "根据相关规定，完成实名认证后才能发送消息" : "根据相关规定，请先完成实名认证", "取消", "去认证");
        this.activity = activity;
    }

    @Override
    protected void onRight() {
        activity.startActivity(new Intent(activity, IdentityCardActivity.class));
    }
}
