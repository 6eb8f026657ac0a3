package com.mivedex.chat.ui.login;

import com.blankj.utilcode.util.SPUtils;

/**
 * Tells whether this build runs the HuaWei (store review) path: a stored flag, false unless set.
 */
public class LoginInfoManager {
    private static final String KEY_HUAWEI = "login_is_huawei";
    private static final LoginInfoManager instance = new LoginInfoManager();

    private LoginInfoManager() {
    }

    public static LoginInfoManager getInstance() {
        return instance;
    }

    public boolean isHuaWei() {
        return SPUtils.getInstance().getBoolean(KEY_HUAWEI, false);
    }
}
