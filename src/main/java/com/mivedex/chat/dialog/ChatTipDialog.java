package com.mivedex.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivedex.chat.R;

/**
 * 聊天页各提示框的共同样式：标题、内容、左右两个按钮（左按钮文字为 null 时隐藏）；
 * 点按钮先关闭，再调 onLeft / onRight
 */
public class ChatTipDialog extends Dialog {
    protected final TextView tvTitle, tvContent, tvLeft, tvRight;

    public ChatTipDialog(Context context, String title, String content, String left, String right) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_tip);
        tvTitle = findViewById(R.id.tv_tip_title);
        tvContent = findViewById(R.id.tv_tip_content);
        tvLeft = findViewById(R.id.tv_tip_left);
        tvRight = findViewById(R.id.tv_tip_right);
        setTexts(title, content);
        tvLeft.setText(left);
        tvLeft.setVisibility(left == null ? View.GONE : View.VISIBLE);
        tvRight.setText(right);
        tvLeft.setOnClickListener(v -> {
            dismiss();
            onLeft();
        });
        tvRight.setOnClickListener(v -> {
            dismiss();
            onRight();
        });
    }

    protected void setTexts(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    protected void onLeft() {
    }

    protected void onRight() {
    }
}
