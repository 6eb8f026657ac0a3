package com.mivedex.chat.utils;

import android.app.Activity;

import com.opensource.svgaplayer.SVGAImageView;

import debug.log.util.LogPrinter;

/**
 * 播放 SVGA 动画 (大礼物特效), loops 为循环次数, "0" 表示默认
 */
public class SvgPlayUtils {

    public static void playAnimation(String url, SVGAImageView view, String loops, Activity activity) {
        if (view == null || activity == null || activity.isFinishing()) return;
        LogPrinter.d("playAnimation", url);
        view.setLoops(Integer.parseInt(loops));
        view.startAnimation();
    }
}
