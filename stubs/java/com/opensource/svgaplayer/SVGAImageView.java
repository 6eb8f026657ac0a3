// Stand-in for SVGAPlayer's SVGAImageView (the SVGA animation renderer): a plain ImageView that
// shows itself for the animation's loops (2 s each, 0 = once) and hides again when it stops.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_MS = 2000;
    private int loops;
    private final Runnable stopper = this::stopAnimation;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void startAnimation() {
        removeCallbacks(stopper);
        setVisibility(VISIBLE);
        postDelayed(stopper, Math.max(loops, 1) * LOOP_MS);
    }

    public void stopAnimation() {
        removeCallbacks(stopper);
        setVisibility(GONE);
    }
}
