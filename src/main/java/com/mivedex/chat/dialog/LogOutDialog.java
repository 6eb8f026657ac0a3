package com.mivedex.chat.dialog;

import com.mivedex.chat.ui.main.MainActivity;

/**
 * Signed-out notice: type 0 = signed in on another device (kicked out), 1 = signed out by the server. The
 * only way out is its button, back to the login screen.
 */
public class LogOutDialog extends MsgTipDialog {

    public LogOutDialog(MainActivity activity, int type) {
        super(activity);
        setCancelable(false);
        text(tvTitle, "下线通知");
        text(tvContent, type == 0 ? "您的账号已在其他设备登录，如非本人操作请及时修改密码" : "您的登录已失效，请重新登录");
        text(tvOk, "重新登录");
        tvOk.setOnClickListener(v -> {
            dismiss();
            activity.finishToLogin();
        });
    }
}
