package com.mivedex.chat.view;

import android.view.View;

import com.mivedex.chat.utils.rxpermission.PermissionViewHolder;

/**
 * 通用模版 ViewHolder：与 PermissionViewHolder 同一模版 (getView 按 id 缓存查找)
 */
public class BaseViewHolder extends PermissionViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
