/*
 * A two-button tip dialog. Unlike ChatTipDialog, each button runs its listener before it
 * dismisses. Both listeners are optional.
 */
package com.mivedex.chat.dialog;

import android.content.Context;

/**
 * Title, hint, cancel and ok. Ok calls the sure listener, cancel the cancel listener; both close.
 */
public class OkCancelTipDialog extends MsgTipDialog {
    private OnSureListener sureListener;
    private OnCancelListener cancelListener;

    public interface OnSureListener {
        void onClickOk();
    }

    /**
     * This is its own interface, not DialogInterface.OnCancelListener. It runs only for the cancel
     * button, not for back presses or touches outside the dialog.
     */
    public interface OnCancelListener {
        void onClick();
    }

    public OkCancelTipDialog(Context context, String title) {
        super(context);
        text(tvTitle, title);
        text(tvCancel, "取消");
        text(tvOk, "确定");
        // Replaces MsgTipDialog's cancel handler, which only dismissed.
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick();
            dismiss();
        });
        tvOk.setOnClickListener(v -> {
            if (sureListener != null) sureListener.onClickOk();
            dismiss();
        });
    }

    /**
     * A null or empty hint hides the content line.
     */
    public void setShowHint(String hint) {
        text(tvContent, hint);
    }

    public void setOkText(String s) {
        text(tvOk, s);
    }

    public void setCancelText(String s) {
        text(tvCancel, s);
    }

    public void setOnSureListener(OnSureListener l) {
        sureListener = l;
    }

    public void setOnCancelListener(OnCancelListener l) {
        cancelListener = l;
    }
}
