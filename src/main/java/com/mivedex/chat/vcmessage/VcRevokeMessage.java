/*
 * Renders a revoked message as a full-width note row in bubble slot 5, with fixed notice text
 * shown in place of the original content.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivedex.chat.R;
import com.mivedex.chat.utils.PUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class VcRevokeMessage extends VcMessage {
    private View.OnLongClickListener onLongClickListener;

    public VcRevokeMessage(IMMessage message) {
        this.message = message;
    }


    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    @Override
    public void showMessage(VcChatAdapter.ChatViewHolder holder, Context mContext) {
        clearView(holder);

        View v =  LayoutInflater.from(mContext).inflate(R.layout.item_system_message_private_msg_note,null);
        // Inflating with a null root leaves the view without layout params, so they are set here
        // to match the parent width and wrap the height.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));//宽高
        TextView textView = v.findViewById(R.id.mTvTip);
        textView.setText("该条消息已撤回");
        // Caps the note at 66% of the screen width; for example, a 1080 px screen gives 712 px
        // after the int cast drops the fraction.
        textView.setMaxWidth((int) (PUtil.getScreenW(mContext) * 0.66));
        if (v != null) {
            getBubbleView(holder, 5).addView(v);
        }
    }

    @Override
    public void save() {

    }
}
