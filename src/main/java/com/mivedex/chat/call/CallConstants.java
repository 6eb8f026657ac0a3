/*
 * Holds the call types, the sources a call can start from, and the tips shown when call
 * permissions are missing.
 */
package com.mivedex.chat.call;

/**
 * Call constants
 */
public class CallConstants {
    // 通话类型（与 CallParams.callType 相同：0 语音，1 视频）
    public static final int TYPE_SOUND = 0;
    public static final int TYPE_VIDEO = 1;

    // 发起通话的来源
    public static final int FROM_MAIN = 1;
    public static final int SOURCE_CHAT = 2;
    public static final int SOURCE_CALL_FREE = 3;

    public static final String SOUND_PERMISSION_TIP = "语音通话需要录音权限，请在设置中开启~";
    /**
     * An alias: the audio tip is the same string as the voice tip.
     */
    public static final String AUDIO_PERMISSION_TIP = SOUND_PERMISSION_TIP;
    public static final String VIDEO_PERMISSION_TIP = "视频通话需要相机和录音权限，请在设置中开启~";
}
