package com.mivedex.chat.dialog;

import android.app.Activity;

import com.mivedex.chat.ui.identity.IdentityHeadActivity;

/**
 * A real avatar must be uploaded before sending messages (400011): goes to the avatar verification screen
 */
public class ChatGuidetureManDialog extends ChatTipDialog {
    private final Activity activity;

    public ChatGuidetureManDialog(Activity activity) {
        super(activity, "温馨提示", "上传真实头像后才能继续聊天哦~", "取消", "去上传");
        this.activity = activity;
    }

    @Override
    protected void onRight() {
        IdentityHeadActivity.toActivity(activity);
    }
}
