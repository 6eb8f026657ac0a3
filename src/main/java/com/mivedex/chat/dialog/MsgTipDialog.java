package com.mivedex.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.chat.R;

/**
 * The small tip dialog the app's notices share (layout dialog_msg_tip): title, avatar, two texts,
 * a cancel and an ok button. A part shows only once it is given something; cancel closes.
 */
class MsgTipDialog extends Dialog {
    protected TextView tvTitle, tvContent, tvContent2, tvCancel, tvOk;
    protected ImageView ivHead;

    MsgTipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_msg_tip);
        tvTitle = findViewById(R.id.tv_title);
        ivHead = findViewById(R.id.iv_head);
        tvContent = findViewById(R.id.tv_content);
        tvContent2 = findViewById(R.id.tv_content2);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(v -> dismiss());
    }

    protected static void text(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
