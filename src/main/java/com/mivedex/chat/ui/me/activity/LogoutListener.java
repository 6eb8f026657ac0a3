package com.mivedex.chat.ui.me.activity;

import com.mivedex.chat.dialog.CommonDialog;

/**
 * Buttons of the sign-out confirm dialog: OK (right) signs out the current account, cancel (left) does nothing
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
