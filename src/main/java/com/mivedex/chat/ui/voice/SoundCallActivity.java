package com.mivedex.chat.ui.voice;

import com.mivedex.chat.base.InfoActivity;
import com.mivedex.chat.call.AccountManager;

/**
 * 语音通话页面（实时音视频未重建）：显示 AccountManager 记下的对方。
 */
public class SoundCallActivity extends InfoActivity {
    @Override
    protected String info() {
        AccountManager manager = AccountManager.getInstance();
        return "\n语音通话: " + manager.getToNick() + " (" + manager.getToUserId() + ")";
    }
}
