package com.mivedex.chat.ui.video;

import com.mivedex.chat.base.InfoActivity;
import com.mivedex.chat.call.AccountManager;

/**
 * 视频通话页面（实时音视频未重建）：显示 AccountManager 记下的对方。
 */
public class VideoCallActivity extends InfoActivity {
    @Override
    protected String info() {
        AccountManager manager = AccountManager.getInstance();
        return "\n视频通话: " + manager.getToNick() + " (" + manager.getToUserId() + ")";
    }
}
