package com.mivedex.chat.ui.gift.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.mivedex.chat.R;
import com.mivedex.chat.dialog.ChatTipDialog;

/**
 * 送礼物面板：显示送给哪位（im 账号、用户 id、昵称）
 */
public class GiftDialog extends ChatTipDialog {
    private final Activity activity;

    public GiftDialog(Activity activity) {
        super(activity, "", "", null, activity.getString(R.string.chat_ok));
        this.activity = activity;
    }

    public void showDialog(String imAccount, int userId, String nickName) {
        setTexts(activity.getString(R.string.chat_gift_to, TextUtils.isEmpty(nickName) ? imAccount : nickName), "ID: " + userId);
        if (!isShowing()) show();
    }
}
