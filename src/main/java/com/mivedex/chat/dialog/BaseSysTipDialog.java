package com.mivedex.chat.dialog;

import android.app.Activity;

import com.mivedex.chat.event.SystemTipEvent;

/**
 * 服务器推送的系统提示 (sys_tip)：显示标题和描述，一个按钮关闭
 */
public class BaseSysTipDialog extends ChatTipDialog {

    public BaseSysTipDialog(Activity activity, SystemTipEvent event) {
        super(activity, event.getTitle(), event.getDescribe(), null, "我知道了");
    }
}
