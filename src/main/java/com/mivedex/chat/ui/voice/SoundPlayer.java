package com.mivedex.chat.ui.voice;

/**
 * 语音通话的声音：通话进行时为显示状态，此时离开主页不停止声音。
 */
public class SoundPlayer {
    private static final SoundPlayer instance = new SoundPlayer();
    private boolean isShown;

    public static SoundPlayer getInstance() {
        return instance;
    }

    public boolean getIsShown() {
        return isShown;
    }

    public void setIsShown(boolean isShown) {
        this.isShown = isShown;
    }
}
