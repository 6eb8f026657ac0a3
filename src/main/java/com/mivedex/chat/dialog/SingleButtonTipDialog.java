/*
 * A one-button tip dialog. Its button is the cancel view, which keeps MsgTipDialog's dismiss
 * handler.
 */
package com.mivedex.chat.dialog;

import android.content.Context;

/**
 * Title, hint and one button that closes it.
 */
public class SingleButtonTipDialog extends MsgTipDialog {

    public SingleButtonTipDialog(Context context, String title) {
        super(context);
        text(tvTitle, title);
        text(tvCancel, "知道了");
    }

    /**
     * A null or empty hint hides the content line.
     */
    public void setShowHint(String hint) {
        text(tvContent, hint);
    }

    public void setCancalText(String s) {
        text(tvCancel, s);
    }
}
