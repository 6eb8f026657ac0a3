package com.mivedex.chat.dialog;

import android.app.Activity;
import android.content.Intent;

import com.mivedex.chat.ui.me.activity.PayMoneyActivity;

/**
 * 发消息时金币不足 (100009)：去充值
 */
public class ChatRechargeHintDialog extends ChatTipDialog {
    private final Activity activity;

    public ChatRechargeHintDialog(Activity activity) {
        super(activity, "温馨提示", "金币不足，充值后才能继续聊天哦~", "取消", "去充值");
        this.activity = activity;
    }

    @Override
    protected void onRight() {
        activity.startActivity(new Intent(activity, PayMoneyActivity.class));
    }
}
