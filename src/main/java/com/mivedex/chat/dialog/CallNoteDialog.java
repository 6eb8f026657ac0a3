package com.mivedex.chat.dialog;

import android.content.Context;

/**
 * Asked when there is a free call coupon: type 0 uses the coupon, type 1 makes a paid call directly
 */
public class CallNoteDialog extends ChatTipDialog {
    private OnChoiceListener listener;

    public interface OnChoiceListener {
        void onSelect(int type);
    }

    public CallNoteDialog(Context context) {
        super(context, "视频通话", "你有免费通话券，本次通话是否使用？", "直接通话", "使用通话券");
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLeft() {
        if (listener != null) listener.onSelect(1);
    }

    @Override
    protected void onRight() {
        if (listener != null) listener.onSelect(0);
    }
}
