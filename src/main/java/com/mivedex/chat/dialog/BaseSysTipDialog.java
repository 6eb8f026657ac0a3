package com.mivedex.chat.dialog;

import android.app.Activity;

import com.mivedex.chat.event.SystemTipEvent;

/**
 * System tip pushed by the server (sys_tip): shows the title and description; one button closes it
 */
public class BaseSysTipDialog extends ChatTipDialog {

    public BaseSysTipDialog(Activity activity, SystemTipEvent event) {
        super(activity, event.getTitle(), event.getDescribe(), null, "我知道了");
    }
}
