package com.mivedex.chat.dialog;

import android.app.Activity;

/**
 * The free messages are used up (100029): recharge to go on chatting.
 */
public class ChatNoteFreeDialog extends ChatRechargeHintDialog {

    public ChatNoteFreeDialog(Activity activity) {
        super(activity, "今日免费消息已用完，充值后可继续畅聊~");
    }
}
