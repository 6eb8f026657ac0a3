package com.mivedex.chat.dialog;

import android.app.Activity;
import android.content.Intent;

import com.mivedex.chat.ui.me.activity.PayMoneyActivity;

/**
 * 免费消息已用完 (100029)：充值后继续聊天
 */
public class ChatNoteFreeDialog extends ChatTipDialog {
    private final Activity activity;

    public ChatNoteFreeDialog(Activity activity) {
        super(activity, "温馨提示", "今日免费消息已用完，充值后可继续畅聊~", "取消", "去充值");
        this.activity = activity;
    }

    @Override
    protected void onRight() {
        activity.startActivity(new Intent(activity, PayMoneyActivity.class));
    }
}
