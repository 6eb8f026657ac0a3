/*
 * Base for chat row renderers: each subclass holds its IM message and implements showMessage. In
 * the subclasses here, showMessage clears the row with clearView, inflates its content, adds it to
 * the bubble from getBubbleView, then calls showStatus. A row has three exclusive modes, switched
 * by getBubbleView, getCustomView and getTvCustomView. Each of these also shows or hides the time
 * line based on the message's remote extension. getBubbleView also picks the sender or receiver
 * side, avatar and background from an int type, and showStatus sets the sending, failed, read and
 * violation markers.
 */
package com.mivedex.chat.vcmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivedex.chat.R;
import com.mivedex.chat.bean.db.ConversationBean;
import com.mivedex.chat.bean.login.LoginBean;
import com.mivedex.chat.db.DbManager;
import com.mivedex.chat.ui.home.UserDetailNewActivity;
import com.mivedex.chat.utils.IMUtil;
import com.mivedex.chat.utils.ImageLoadeUtils;
import com.mivedex.chat.utils.Shareds;
import com.mivedex.chat.utils.TxUserControl;
import com.mivedex.chat.utils.UmEvent;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public abstract class VcMessage {

    protected final String TAG = "Message";
    /**
     * Subclass constructors assign this directly, and it must be set before any helper runs;
     * getShowTime is the only one that checks it for null.
     */
    IMMessage message;

    private boolean hasTime;

    public abstract void showMessage(VcChatAdapter.ChatViewHolder holder, Context context);

    public abstract void save();

    /**
     * This uses type 0, so it also applies the default bubble background, which the later
     * getBubbleView call with the real type overrides. Removing children and the click listener
     * keeps the previous content and tap action of this holder out of the new message.
     */
    protected void clearView(VcChatAdapter.ChatViewHolder holder) {
        RelativeLayout bubble = getBubbleView(holder, 0);
        bubble.removeAllViews();
        bubble.setOnClickListener(null);
    }

    public void addIncomeView(View itemView) {
        if (itemView == null) {
            return;
        }
        TextView textView = itemView.findViewById(R.id.tv_income);

        if (textView == null) {
            return;
        }

        // The label is hidden first on every call, so the holder never keeps another message's
        // income; it is shown only for incoming messages with a non-empty "msg_extra_income".
        textView.setVisibility(View.GONE);

        if (!isSelf() && getMessage().getRemoteExtension() != null) {
            Map<String, Object> remoteExtension = VcMessageUtil.getRemoteExtension(getMessage());

            if (remoteExtension != null && remoteExtension.get("msg_extra_income") != null) {
                String income = remoteExtension.get("msg_extra_income").toString();

                if (!TextUtils.isEmpty(income)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(income);
                }
            }
        }


    }

    /**
     * Type codes as handled here: 0 and 1 get the plain chat bubble background and any other value
     * clears it; 5 hides both avatars and centres the incoming bubble; 6 gives an outgoing bubble
     * chat_item_right_svga_bg. Each call also forces bubble mode and refreshes the time line and
     * income label.
     */
    public RelativeLayout getBubbleView(final VcChatAdapter.ChatViewHolder viewHolder, int type) {
        viewHolder.rl_custom.setVisibility(View.GONE);
        viewHolder.tv_custom_text.setVisibility(View.GONE);
        viewHolder.rl_content.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setVisibility(getShowTime() ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(IMUtil.getDate(getMessage().getTime()));

        addIncomeView(viewHolder.itemView); // 显示收益

        if (isSelf()) {
            LoginBean.UserInfoBean myinfo = TxUserControl.getInstance().getUserInfo();
            if (type == 0 || type == 1) {
                viewHolder.rightMessage.setBackgroundResource(R.drawable.chat_item_right_bg);
            } else {
                viewHolder.rightMessage.setBackground(null);
            }
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            ImageLoadeUtils.loadImage(myinfo == null ? "" : myinfo.getAvatar(), viewHolder.iv_head_right);
            if (type == 5) {
                viewHolder.iv_head_right.setVisibility(View.GONE);
                viewHolder.iv_head_lelf.setVisibility(View.GONE);

            } else if (6 == type) {
                // This overrides the null background set above, which applies to every type other
                // than 0 and 1.
                viewHolder.rightMessage.setBackgroundResource(R.drawable.chat_item_right_svga_bg);
                viewHolder.iv_head_right.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_head_right.setVisibility(View.VISIBLE);
            }
            return viewHolder.rightMessage;
        } else {
            if (type == 0 || type == 1) {
                viewHolder.leftMessage.setBackgroundResource(R.drawable.chat_item_lelf_bg);
            } else {
                viewHolder.leftMessage.setBackground(null);
            }
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            // The incoming avatar comes from the locally stored conversation for the sender; with
            // no stored conversation, the avatar is not reloaded and tapping it does nothing.
            final ConversationBean conversationBean = DbManager.getInstance()
                    .getConversationDataDao().queryOne(getMessage().getFromAccount());
            if (conversationBean != null) {
                ImageLoadeUtils.loadImage(conversationBean.getAvatar(), viewHolder.iv_head_lelf);
            }

            if (type == 5) {
                viewHolder.iv_head_right.setVisibility(View.GONE);
                viewHolder.iv_head_lelf.setVisibility(View.GONE);
            } else {
                viewHolder.iv_head_lelf.setVisibility(View.VISIBLE);
            }
            viewHolder.iv_head_lelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (conversationBean == null) {
                        return;
                    }
                    // An analytics event is logged before the sender's profile opens by its stored
                    // user id.
                    UmEvent.onEventObject(UmEvent.MESSAGE_CLICK_AVA,
                            UmEvent.MESSAGE_FRAGMENT_NAME,
                            UmEvent.MESSAGE_CLICK_AVA_NAME);
                    UserDetailNewActivity.toActivity(viewHolder.iv_head_lelf.getContext()
                            , conversationBean.getUser_id());
                }
            });
            // A reused row drops the centring that an earlier type-5 message set.
            viewHolder.leftMessage.setGravity(type == 5 ? Gravity.CENTER : Gravity.START | Gravity.TOP);
        }
        return viewHolder.leftMessage;
    }


    /**
     * Custom mode shows the custom container and hides the bubble content and custom text,
     * returning the container for the caller to fill.
     */
    public RelativeLayout getCustomView(final VcChatAdapter.ChatViewHolder holder) {
        holder.rl_custom.setVisibility(View.VISIBLE);
        holder.rl_content.setVisibility(View.GONE);
        holder.tv_custom_text.setVisibility(View.GONE);
        holder.systemMessage.setVisibility(getShowTime() ? View.VISIBLE : View.GONE);
        holder.systemMessage.setText(IMUtil.getDate(getMessage().getTime()));
        return holder.rl_custom;
    }

    public TextView getTvCustomView(final VcChatAdapter.ChatViewHolder holder) {
        holder.rl_custom.setVisibility(View.GONE);
        holder.rl_content.setVisibility(View.GONE);
        holder.tv_custom_text.setVisibility(View.VISIBLE);
        holder.systemMessage.setVisibility(getShowTime() ? View.VISIBLE : View.GONE);
        holder.systemMessage.setText(IMUtil.getDate(getMessage().getTime()));
        return holder.tv_custom_text;
    }

    protected void clearCustomView(final VcChatAdapter.ChatViewHolder holder) {
        // getCustomView runs twice here, which only repeats the same visibility and time updates.
        getCustomView(holder).removeAllViews();
        getCustomView(holder).setOnClickListener(null);
    }

    protected void clearCustomTextView(final VcChatAdapter.ChatViewHolder holder) {
        getTvCustomView(holder).setOnClickListener(null);
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public void showStatus(final VcChatAdapter.ChatViewHolder holder) {
        // A local-extension entry whose key and value are both "MSG_VIOLATION" overrides the send
        // status and hides every other marker.
        if (getMessage().getLocalExtension() != null && "MSG_VIOLATION".equals(VcMessageUtil.getLocalExtension(getMessage()).
                get("MSG_VIOLATION"))) {
            holder.msgViolation.setVisibility(View.VISIBLE);
            holder.error.setVisibility(View.GONE);
            holder.sending.setVisibility(View.GONE);
            holder.tv_read.setVisibility(View.GONE);
            return;
        }
        holder.msgViolation.setVisibility(View.GONE);
        switch (getMessage().getStatus()) {
            case sending:
                holder.error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.VISIBLE);
                holder.tv_read.setVisibility(View.GONE);
                break;
            case success:
                holder.error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.GONE);
                holder.tv_read.setVisibility(View.GONE);
                break;
            // The read status leaves tv_read untouched, so its visibility is whatever earlier code
            // set on this holder.
            case read:
                holder.error.setVisibility(View.GONE);
                holder.sending.setVisibility(View.GONE);
                break;
            case fail:
                holder.error.setVisibility(View.VISIBLE);
                holder.sending.setVisibility(View.GONE);
                // A failed send also hides the incoming-side panel.
                holder.leftPanel.setVisibility(View.GONE);
                holder.tv_read.setVisibility(View.GONE);
                break;
            // Any other status leaves the error, sending and read markers as they were on this
            // holder.
            default:
                break;
        }
    }

    public boolean isSelf() {
        return TextUtils.equals(getMessage().getFromAccount(), Shareds.getInstance().getImAccount());
    }

    public String getSender() {
        return "";

    }

    public boolean getShowTime() {
        if (getMessage() == null) return false;
        Map<String, Object> remoteExtension = VcMessageUtil.getRemoteExtension(message);
        Object showTime = remoteExtension.get("showTime");
        // Only the string "1" counts; an Integer 1 in the extension map does not match.
        if ("1".equals(showTime)) {
            return true;
        }
        return false;
    }

    public boolean isSendFail() {
        return getMessage().getStatus().equals(MsgStatusEnum.fail);
    }

    @Override
    public int hashCode() {
        // The session id must be numeric, or Integer.valueOf throws NumberFormatException. All
        // messages of one session share a hash, so hashed collections rely on equals to tell them
        // apart.
        return Integer.valueOf(getMessage().getSessionId());
    }

    public void remove() {

    }

    public boolean getHasTime() {
        return hasTime;
    }


    String getRevokeSummary() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof VcMessage))
            return false;
        VcMessage other = (VcMessage) obj;
        // Equality delegates to the IM message objects, not to the renderer type.
        return other.getMessage().equals(this.getMessage());
    }
}
