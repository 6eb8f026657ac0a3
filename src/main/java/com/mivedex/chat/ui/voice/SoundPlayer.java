package com.mivedex.chat.ui.voice;

/**
 * Sound of the voice call: it is in the shown state while a call is going on, and leaving the main screen then does not stop the sound.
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
