/*
 * Plays a large gift effect on an ImageView. It loads the image, makes the view visible, and
 * scales up while fading in. After a pause it fades out and hides the view again.
 */
package com.mivedex.chat.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ObjectAnimatorUtils {

    /**
     * 大礼物动画: 加载礼物图片, 放大淡入, 停留后淡出并隐藏
     */
    public static void starGiftLargeAnimation(Context context, final ImageView view, String url) {
        // The load is asynchronous, so the animation can start before the image appears.
        Glide.with(context).load(url).into(view);
        view.setVisibility(View.VISIBLE);
        AnimatorSet in = new AnimatorSet();
        // Scales from 20% to full size while alpha rises from 0 to 1, all over 500 ms.
        in.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        in.setDuration(500);
        ObjectAnimator out = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        // Holds fully visible for 2000 ms before the 500 ms fade-out, so the whole effect takes
        // about 3 seconds.
        out.setStartDelay(2000);
        out.setDuration(500);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(in, out);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring alpha to 1 after hiding leaves the view ready for the next run.
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        });
        all.start();
    }
}
