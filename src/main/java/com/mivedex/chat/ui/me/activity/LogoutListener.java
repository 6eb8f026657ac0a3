package com.mivedex.chat.ui.me.activity;

import com.mivedex.chat.dialog.CommonDialog;

/**
 * 退出登录确认框的按钮：确定（右）退出当前账号，取消（左）不做事
 */
public class LogoutListener implements CommonDialog.DialogClickListener {
    private final SettingActivity activity;

    public LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void rightClick() {
        activity.auth_logout();
    }

    @Override
    public void leftClick() {
    }
}
