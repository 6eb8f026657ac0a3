package com.mivedex.chat.ui.voice;

import com.mivedex.chat.base.InfoActivity;
import com.mivedex.chat.call.AccountManager;

/**
 * Voice call screen (real-time audio/video not rebuilt): shows the other party that AccountManager recorded.
 */
public class SoundCallActivity extends InfoActivity {
    @Override
    protected String info() {
        AccountManager manager = AccountManager.getInstance();
        return "\n语音通话: " + manager.getToNick() + " (" + manager.getToUserId() + ")";
    }
}
