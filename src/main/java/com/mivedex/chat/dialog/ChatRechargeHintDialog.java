/*
 * Shows a recharge prompt with a default coin message. Subclasses pass their own text through the
 * protected constructor, and the right button opens the pay screen.
 */
package com.mivedex.chat.dialog;

import android.app.Activity;
import android.content.Intent;

import com.mivedex.chat.ui.me.activity.PayMoneyActivity;

/**
 * Not enough coins to send a message (100009): go and recharge.
 */
public class ChatRechargeHintDialog extends ChatTipDialog {
    /**
     * Kept so the right button can start PayMoneyActivity from this activity.
     */
    private final Activity activity;

    public ChatRechargeHintDialog(Activity activity) {
        this(activity, "金币不足，充值后才能继续聊天哦~");
    }

    protected ChatRechargeHintDialog(Activity activity, String content) {
        super(activity, "温馨提示", content, "取消", "去充值");
        this.activity = activity;
    }

    @Override
    protected void onRight() {
        activity.startActivity(new Intent(activity, PayMoneyActivity.class));
    }
}
