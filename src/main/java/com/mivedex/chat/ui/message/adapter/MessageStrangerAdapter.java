/*
 * Renders conversation rows in a RecyclerView from a private copy of the list given to
 * updateItems, and removes single rows in place with removeItem. Each bound row shows the display
 * name from showName, the avatar, the last message summary, a time formatted by whether it falls
 * today, and an unread badge. A tap starts ChatActivity for that row's account. A long press
 * passes the conversation and its current position to the sub-click listener.
 */
package com.mivedex.chat.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.mivedex.chat.R;
import com.mivedex.chat.bean.message.NomalConversation;
import com.mivedex.chat.ui.message.activity.ChatActivity;
import com.mivedex.chat.utils.ImageLoadeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation rows (avatar, name, last message summary, time, unread count), used by the stranger
 * list and the message tab. A tap opens the chat; a long press goes to the sub-click listener.
 */
public class MessageStrangerAdapter extends RecyclerView.Adapter<MessageStrangerAdapter.Holder> {

    /**
     * Receives the long-pressed conversation with its adapter position at the time of the press.
     */
    public interface OnSubClickListener {
        void onSubClick(NomalConversation conversation, int position);
    }

    private final Context mContext;
    private final List<NomalConversation> mData = new ArrayList<>();
    /**
     * May stay null; long presses are then still consumed but do nothing.
     */
    private OnSubClickListener subClickListener;

    public MessageStrangerAdapter(Context context) {
        mContext = context;
    }

    public void setsubClickListener(OnSubClickListener listener) {
        subClickListener = listener;
    }

    /** Copies the list, so later changes to the caller's list don't reach the rows. */
    public void updateItems(List<NomalConversation> list) {
        mData.clear();
        // A null list just leaves the adapter empty.
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions outside the current list do nothing, so a stale position cannot remove the
        // wrong end of the list or throw.
        if (position < 0 || position >= mData.size()) return;
        mData.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one and are rebound. For example, with 5 rows and
        // position 1 removed, the range starts at 1 with count 4 - 1 = 3, so positions 1 to 3 are
        // redrawn.
        notifyItemRangeChanged(position, mData.size() - position);
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        NomalConversation c = mData.get(position);
        h.tvName.setText(showName(c));
        ImageLoadeUtils.loadOvalImage(mContext, c.getAvatar(), h.ivHead);
        h.tvContent.setText(c.getLastMessageSummary());
        long time = c.getLastMessageTime();
        // Messages from today show hour and minute, older ones month and day; the year is never
        // shown.
        h.tvTime.setText(TimeUtils.millis2String(time, TimeUtils.isToday(time) ? "HH:mm" : "MM-dd"));
        int unread = c.getUnreadNum();
        h.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as 99+. The text is still set when the badge is hidden for zero.
        h.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        h.itemView.setOnClickListener(v -> mContext.startActivity(
                new Intent(mContext, ChatActivity.class).putExtra("im_account", c.getIm_account())));
        h.itemView.setOnLongClickListener(v -> {
            // getAdapterPosition is read at press time rather than the bound position, because
            // rows may have shifted since binding, for example after removeItem.
            if (subClickListener != null) subClickListener.onSubClick(c, h.getAdapterPosition());
            return true;
        });
    }

    /** Remark first, then nick name, then the IM account. */
    public static String showName(NomalConversation c) {
        // Null and empty strings are both skipped, so the IM account is the fallback when neither
        // the remark nor the nick name is set.
        if (!TextUtils.isEmpty(c.getUser_remark())) return c.getUser_remark();
        if (!TextUtils.isEmpty(c.getNick_name())) return c.getNick_name();
        return c.getIm_account();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName, tvContent, tvTime, tvUnread;

        Holder(View v) {
            super(v);
            ivHead = v.findViewById(R.id.iv_head);
            tvName = v.findViewById(R.id.tv_name);
            tvContent = v.findViewById(R.id.tv_content);
            tvTime = v.findViewById(R.id.tv_time);
            tvUnread = v.findViewById(R.id.tv_unread);
        }
    }
}
