package com.mivedex.chat.ui.video;

import com.mivedex.chat.base.InfoActivity;
import com.mivedex.chat.call.AccountManager;

/**
 * Video call screen (real-time audio/video not rebuilt): shows the other party that AccountManager recorded.
 */
public class VideoCallActivity extends InfoActivity {
    @Override
    protected String info() {
        AccountManager manager = AccountManager.getInstance();
        return "\n视频通话: " + manager.getToNick() + " (" + manager.getToUserId() + ")";
    }
}
