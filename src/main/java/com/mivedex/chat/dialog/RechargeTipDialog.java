package com.mivedex.chat.dialog;

import android.content.Context;
import android.view.View;

/**
 * Recharge tip: two tip texts and a button whose text and action the caller gives.
 */
public class RechargeTipDialog extends MsgTipDialog {

    public RechargeTipDialog(Context context) {
        super(context);
        text(tvTitle, "温馨提示");
    }

    public void setContentText(String s) {
        text(tvContent, s);
    }

    public void setContentText2(String s) {
        text(tvContent2, s);
    }

    /** The button's text. */
    public void setButtonText(String s) {
        text(tvOk, s);
    }

    public void setButtonListener(View.OnClickListener l) {
        tvOk.setOnClickListener(l);
    }
}
