/*
 * Loads each URL string of the list into the iv_photo view of an item_chat_photo cell, one image
 * per position.
 */
package com.mivedex.chat.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.R;
import com.mivedex.chat.base.adapter.BaseRecyclerMoreAdapter;
import com.mivedex.chat.utils.ImageLoadeUtils;
import com.mivedex.chat.view.BaseViewHolder;

/**
 * A row of photos (image URLs)
 */
public class HomeItemImageAdapter extends BaseRecyclerMoreAdapter<String> {

    public HomeItemImageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the cell to parent on its own.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Runs again for recycled cells, so each bind loads the URL of the new position into the
        // same ImageView.
        ImageLoadeUtils.loadImage(mContext, mDatas.get(position), ((BaseViewHolder) holder).getView(R.id.iv_photo));
    }
}
