package com.mivedex.chat.view;

import android.view.View;

import com.mivedex.chat.utils.rxpermission.PermissionViewHolder;

/**
 * Generic template ViewHolder: the same template as PermissionViewHolder (getView caches lookups by id)
 */
public class BaseViewHolder extends PermissionViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
