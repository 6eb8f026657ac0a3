package com.mivedex.chat.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivedex.chat.utils.rxpermission.PermissionRecyclerAdapter;
import com.mivedex.chat.utils.rxpermission.PermissionViewHolder;

/**
 * 通用模版 Adapter：与 PermissionRecyclerAdapter 同一模版 (getLayoutID 给出的布局即 view type)，
 * 只是 holder 为 BaseViewHolder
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
