/*
 * toActivity starts this screen through ActivityUtils, so callers need no Context of their own.
 */
package com.mivedex.chat.ui.login;

import com.blankj.utilcode.util.ActivityUtils;
import com.mivedex.chat.base.InfoActivity;

/**
 * Bind a third-party account (not rebuilt)
 */
public class BindOtherAccountActivity extends InfoActivity {
    public static void toActivity() {
        ActivityUtils.startActivity(BindOtherAccountActivity.class);
    }
}
