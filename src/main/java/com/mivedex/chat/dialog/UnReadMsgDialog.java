/*
 * Announces a new message with the sender's avatar and name. The reply button opens ChatActivity
 * for that conversation.
 */
package com.mivedex.chat.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.utils.ImageLoadeUtils;

/**
 * Unread message: who wrote (avatar and name); the button opens that chat.
 */
public class UnReadMsgDialog extends MsgTipDialog {

    public UnReadMsgDialog(Context context, ConversationBean conversation) {
        super(context);
        text(tvTitle, "新消息");
        ImageLoadeUtils.loadOvalImage(context, conversation.getAvatar(), ivHead);
        // Made visible here because text() only sets visibility on the text views.
        ivHead.setVisibility(View.VISIBLE);
        text(tvContent, conversation.getNick_name() + " 给你发来了消息");
        text(tvCancel, "稍后");
        text(tvOk, "去回复");
        tvOk.setOnClickListener(v -> {
            dismiss();
            // Passes the peer's IM account under the extra im_account, the same account that keys
            // the local conversation table.
            context.startActivity(new Intent(context, ChatActivity.class).putExtra("im_account", conversation.getIm_account()));
        });
    }
}
