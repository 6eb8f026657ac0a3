/*
 * Binds a list of topic strings to bubbles inflated from item_chat_topic and puts each string in
 * tv_topic. A tap on a bubble reports that bubble's current adapter position to the one listener
 * set with setOnClickItemListener.
 */
package com.mivedex.chat.ui.message.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.R;
import com.mivedex.chat.base.adapter.BaseRecyclerMoreAdapter;
import com.mivedex.chat.view.BaseViewHolder;

/**
 * Quick topics of the chat screen: one tappable bubble per topic; a tap calls back with its position
 */
public class QuickTopicTextAdapter extends BaseRecyclerMoreAdapter<String> {
    /**
     * Optional. While it is null, taps on bubbles are ignored.
     */
    private OnClickItemListener listener;

    public interface OnClickItemListener {
        void onClick(int position);
    }

    public QuickTopicTextAdapter(Context context) {
        super(context);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder h = (BaseViewHolder) holder;
        h.setTextViewText(R.id.tv_topic, mDatas.get(position));
        h.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so it stays
            // correct if items shift after binding. During a removal it can be
            // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            if (listener != null) listener.onClick(h.getAdapterPosition());
        });
    }
}
