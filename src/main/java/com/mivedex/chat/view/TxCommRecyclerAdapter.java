package com.mivedex.chat.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivedex.chat.utils.rxpermission.PermissionRecyclerAdapter;
import com.mivedex.chat.utils.rxpermission.PermissionViewHolder;

/**
 * Generic template Adapter: the same template as PermissionRecyclerAdapter (the layout getLayoutID gives is the view type),
 * except that the holder is BaseViewHolder
 */
public abstract class TxCommRecyclerAdapter extends PermissionRecyclerAdapter {

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    protected void onBindView(PermissionViewHolder holder, int position) {
        onBindView((BaseViewHolder) holder, position);
    }

    protected abstract void onBindView(BaseViewHolder holder, int position);
}
