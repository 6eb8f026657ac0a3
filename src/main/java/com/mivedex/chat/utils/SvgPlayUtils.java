package com.mivedex.chat.utils;

import android.app.Activity;

import com.opensource.svgaplayer.SVGAImageView;

import debug.log.util.LogPrinter;

/**
 * Plays an SVGA animation (big gift effect); loops is the loop count, "0" means the default
 */
public class SvgPlayUtils {

    public static void playAnimation(String url, SVGAImageView view, String loops, Activity activity) {
        if (view == null || activity == null || activity.isFinishing()) return;
        LogPrinter.d("playAnimation", url);
        view.setLoops(Integer.parseInt(loops));
        view.startAnimation();
    }
}
