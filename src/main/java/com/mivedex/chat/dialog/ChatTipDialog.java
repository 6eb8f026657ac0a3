package com.mivedex.chat.dialog;

import android.content.Context;

/**
 * 聊天页各提示框：用 MsgTipDialog 的样式，标题、内容、左右两个按钮（文字为空的部分隐藏）；
 * 点按钮先关闭，再调 onLeft / onRight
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
