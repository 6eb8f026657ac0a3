package com.mivedex.chat.view.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivedex.chat.bean.gift.ReWardBean;
import com.mivedex.chat.view.reward.adapter.RewardGiftAdapter;

import java.util.LinkedList;

/**
 * Reward gift queue: gifts that are put in wait in line, at most MAX_SHOW shown at once; each is removed after SHOW_MS and the next one takes its place.
 * onPause pauses the refilling, onResume resumes it, onDestroy clears everything
 */
public class RewardLayout extends LinearLayout {
    private static final int MAX_SHOW = 2;
    private static final long SHOW_MS = 3000;
    private final LinkedList<ReWardBean> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardGiftAdapter adapter;
    private boolean paused;

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftAdapter(RewardGiftAdapter adapter) {
        this.adapter = adapter;
    }

    public void put(ReWardBean bean) {
        queue.add(bean);
        showNext();
    }

    private void showNext() {
        while (!paused && adapter != null && getChildCount() < MAX_SHOW && !queue.isEmpty()) {
            View item = adapter.getView(this, queue.poll());
            addView(item);
            handler.postDelayed(() -> {
                removeView(item);
                showNext();
            }, SHOW_MS);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        showNext();
    }

    public void onDestroy() {
        queue.clear();
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
