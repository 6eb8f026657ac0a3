package com.mivedex.chat.ui.login;

import com.blankj.utilcode.util.ActivityUtils;
import com.mivedex.chat.base.InfoActivity;

/**
 * 绑定第三方账号（未重建）
 */
public class BindOtherAccountActivity extends InfoActivity {
    public static void toActivity() {
        ActivityUtils.startActivity(BindOtherAccountActivity.class);
    }
}
