package com.mivedex.chat.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Voice playback (local file or URL), only one at a time; playing a new one first stops the previous one
 */
public class AudioUtil {
    private static AudioUtil instance;
    private MediaPlayer player;
    private String path;
    private MediaPlayer.OnCompletionListener listener;

    public static synchronized AudioUtil getInstance() {
        if (instance == null) instance = new AudioUtil();
        return instance;
    }

    /** 播放 path, 播完或被停止时回调 onStop (可为 null). 返回是否开始准备播放 */
    public boolean play(String path, MediaPlayer.OnCompletionListener onStop) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            mp.release();
            return false;
        }
        player = mp;
        this.path = path;
        listener = onStop;
        mp.setOnPreparedListener(MediaPlayer::start);
        mp.setOnCompletionListener(m -> stop());
        mp.prepareAsync();
        return true;
    }

    /** 正在播放(或准备播放)的路径, 没有时为 null */
    public String getPlayingPath() {
        return path;
    }

    public void stop() {
        if (player == null) return;
        MediaPlayer mp = player;
        MediaPlayer.OnCompletionListener l = listener;
        player = null;
        path = null;
        listener = null;
        try {
            mp.stop();
        } catch (IllegalStateException ignored) {
        }
        mp.release();
        if (l != null) l.onCompletion(mp);
    }
}
