package com.mivedex.chat.dialog;

import android.content.Context;

/**
 * The chat screen's tip dialogs: in the MsgTipDialog style, a title, content and left and right buttons (parts with empty text are hidden);
 * a button click first closes, then calls onLeft / onRight
 */
public class ChatTipDialog extends MsgTipDialog {

    public ChatTipDialog(Context context, String title, String content, String left, String right) {
        super(context);
        setTexts(title, content);
        text(tvCancel, left);
        text(tvOk, right);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            onLeft();
        });
        tvOk.setOnClickListener(v -> {
            dismiss();
            onRight();
        });
    }

    protected void setTexts(String title, String content) {
        text(tvTitle, title);
        text(tvContent, content);
    }

    protected void onLeft() {
    }

    protected void onRight() {
    }
}
