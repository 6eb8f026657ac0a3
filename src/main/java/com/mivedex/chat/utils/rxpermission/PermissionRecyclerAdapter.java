/*
 * Base RecyclerView adapter whose subclasses supply only a layout per position and the binding
 * code. The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
 * directly.
 */
package com.mivedex.chat.utils.rxpermission;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 类名 ： PermissionRecyclerAdapter
 * 描述 ： 通用模版  PermissionRecyclerAdapter
 */
public abstract class PermissionRecyclerAdapter extends RecyclerView.Adapter<PermissionViewHolder> {

    private int itemID;

    @Override
    public int getItemViewType(int position) {
        // The layout id returned here comes back as viewType in onCreateViewHolder; itemID only
        // keeps the most recent value.
        itemID = getLayoutID(position);
        return itemID;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        // Passes the holder's current adapter position rather than the position argument.
        onBindView(holder, holder.getAdapterPosition());
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    protected abstract void onBindView(PermissionViewHolder holder, int position);

    protected void onBindView(PermissionViewHolder holder, int position, @NonNull List<Object> payloads) {
    }

    protected abstract int getLayoutID(int position);

}
