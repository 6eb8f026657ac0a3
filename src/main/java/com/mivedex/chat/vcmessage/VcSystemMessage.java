/*
 * Renders system tips stored in a message's remote extension. The constructor copies sys_tip,
 * sys_msg_type, deepen_text and jump_type out of the extension once, and showMessage then builds a
 * row for the type and attaches it to bubble slot 5. Types 3, 4 and 5 add buttons whose taps are
 * posted on the default EventBus, so screens subscribed there act on them; all other types show
 * only the tip text.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivedex.chat.R;
import com.mivedex.chat.bean.message.EventBean;
import com.mivedex.chat.event.TaskActionEvent;
import com.mivedex.chat.utils.PUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VcSystemMessage extends VcMessage {

    private View.OnLongClickListener onLongClickListener;
    private String sys_tip;
    private String sys_msg_type;
    private String deepen_text;
    private String jump_type;

    public VcSystemMessage(IMMessage message) {
        this.message = message;
        Map<String, Object> remote = VcMessageUtil.getRemoteExtension(message);
        // These three fields are cast directly, so any value present must be a string.
        sys_tip = (String) remote.get("sys_tip");
        // String.valueOf turns a missing value into the text "null", which matches no case below,
        // so the row falls back to the default plain-tip layout.
        sys_msg_type = String.valueOf(remote.get("sys_msg_type"));
        deepen_text = (String) remote.get("deepen_text");
        jump_type = (String) remote.get("jump_type");
    }

    private View setLayoutView(Context mContext){
        View v = null;
        int type = -1;
        // Maps the text codes "1" to "5" onto ints; any other text, such as "6" or "null", leaves
        // type at -1.
        switch (sys_msg_type) {
            case "1":
                type = 1;
                break;
            case "2":
                type = 2;
                break;
            case "3":
                type = 3;
                break;
            case "4":
                type = 4;
                break;
            case "5":
                type = 5;
                break;
        }

        switch (type){
            case 1:
            case 2:
            // Types 1, 2 and every unknown type share the plain note layout, with the tip capped
            // at 66% of the screen width.
            default:
                v =  LayoutInflater.from(mContext).inflate(R.layout.item_system_message_private_msg_note,null);
                TextView textView = v.findViewById(R.id.mTvTip);
                textView.setMaxWidth((int) (PUtil.getScreenW(mContext) * 0.66));
                if (!TextUtils.isEmpty(deepen_text) && !TextUtils.isEmpty(jump_type)){
                    textView.setText(sys_tip);
                }else {
                    textView.setText(sys_tip);
                }
                break;
            // Types 3 to 5 use the hint layout and make exactly one of mLl3, mLl4 or mLl5 visible;
            // each button there posts a fixed action string when tapped.
            case 3:
                v =  LayoutInflater.from(mContext).inflate(R.layout.item_system_message_hint,null);
                TextView taskTip = v.findViewById(R.id.mTvTip);
                taskTip.setText(sys_tip);
                v.findViewById(R.id.mLl3).setVisibility(View.VISIBLE);
                TextView tvTask = v.findViewById(R.id.mTvTask);
                // Task and recharge taps both post a TaskActionEvent and differ only in the
                // string.
                tvTask.setOnClickListener(view -> EventBus.getDefault().post(new TaskActionEvent("task")));
                TextView tvRecharge = v.findViewById(R.id.mTvRecharge);
                tvRecharge.setOnClickListener(view -> EventBus.getDefault().post(new TaskActionEvent("recharge")));
                break;
            case 4:
                v =  LayoutInflater.from(mContext).inflate(R.layout.item_system_message_hint,null);
                TextView inviteTip = v.findViewById(R.id.mTvTip);
                inviteTip.setText(sys_tip);
                v.findViewById(R.id.mLl4).setVisibility(View.VISIBLE);
                TextView tvInvite = v.findViewById(R.id.mTvInvite);
                tvInvite.setOnClickListener(view -> EventBus.getDefault().post(new TaskActionEvent("invite")));
                TextView tvRealAvatar = v.findViewById(R.id.mTvRealAva);
                tvRealAvatar.setOnClickListener(view -> EventBus.getDefault().post(new TaskActionEvent("real_avatar")));
                break;
            case 5:
                v =  LayoutInflater.from(mContext).inflate(R.layout.item_system_message_hint,null);
                TextView giftTip = v.findViewById(R.id.mTvTip);
                giftTip.setText(sys_tip);
                v.findViewById(R.id.mLl5).setVisibility(View.VISIBLE);
                TextView tvSendGift = v.findViewById(R.id.mTvSendGift);
                // The gift button posts an EventBean rather than a TaskActionEvent, so it reaches
                // a different set of subscribers.
                tvSendGift.setOnClickListener(view -> EventBus.getDefault().post(new EventBean("send_gift")));
                break;
        }
        // Needed because each layout is inflated with a null root and so has no layout params of
        // its own.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));//宽高
        return v;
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
        View v = setLayoutView(mContext);
        if (v != null) {
            getBubbleView(holder, 5).addView(v);
        }
    }

    @Override
    public void save() {

    }

}
