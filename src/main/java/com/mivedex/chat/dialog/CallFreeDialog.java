/*
 * Shows a free video call invitation whose title and tip fall back to fixed texts when the event
 * leaves them empty. Both buttons forward to an optional CloseListener.
 */
package com.mivedex.chat.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.mivedex.chat.event.NewCallFreeEvent;

/**
 * Free video call invitation (new_call_free): the right button call() starts that call, the left button close()
 */
public class CallFreeDialog extends ChatTipDialog {
    /**
     * Optional. When it is unset, both buttons only close the dialog, because ChatTipDialog
     * dismisses before it calls onLeft or onRight.
     */
    private CloseListener listener;

    public interface CloseListener {
        void call();

        void close();
    }

    public CallFreeDialog(Activity activity, NewCallFreeEvent event) {
        super(activity, TextUtils.isEmpty(event.getNick_name()) ? "免费视频通话" : event.getNick_name(),
                TextUtils.isEmpty(event.getTip()) ? "送你一次免费视频通话，快去和TA聊聊吧~" : event.getTip(), "关闭", "免费通话");
    }

    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLeft() {
        if (listener != null) listener.close();
    }

    @Override
    protected void onRight() {
        if (listener != null) listener.call();
    }
}
