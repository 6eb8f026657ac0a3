/*
 * Reuses ChatTipDialog as a simple dialog: showDialog fills its title with the recipient's name
 * and its body with the user id.
 */
package com.mivedex.chat.ui.gift.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.mivedex.chat.R;
import com.mivedex.chat.dialog.ChatTipDialog;

/**
 * Gift panel: shows who the gift goes to (im account, user id, nickname)
 */
public class GiftDialog extends ChatTipDialog {
    private final Activity activity;

    public GiftDialog(Activity activity) {
        super(activity, "", "", null, activity.getString(R.string.chat_ok));
        this.activity = activity;
    }

    public void showDialog(String imAccount, int userId, String nickName) {
        // Falls back to imAccount when nickName is null or empty; userId 12 gives the line "ID:
        // 12".
        setTexts(activity.getString(R.string.chat_gift_to, TextUtils.isEmpty(nickName) ? imAccount : nickName), "ID: " + userId);
        if (!isShowing()) show();
    }
}
