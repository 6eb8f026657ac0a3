/*
 * Shows each string of the adapter's list as one tag cell, inflating item_chat_tag and writing the
 * string into tv_tag.
 */
package com.mivedex.chat.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.R;
import com.mivedex.chat.base.adapter.BaseRecyclerMoreAdapter;
import com.mivedex.chat.view.BaseViewHolder;

/**
 * Interest tags on the profile card, one text cell per tag
 */
public class CardLoveTagsAdapter extends BaseRecyclerMoreAdapter<String> {

    public CardLoveTagsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the view to the parent
        // itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_tag, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only creates BaseViewHolder; position must be
     * within mDatas.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).setTextViewText(R.id.tv_tag, mDatas.get(position));
    }
}
