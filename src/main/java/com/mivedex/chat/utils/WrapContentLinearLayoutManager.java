/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and only logs it, so a
 * pass that fails on stale positions is dropped instead of crashing the app.
 */
package com.mivedex.chat.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import debug.log.util.LogPrinter;

/**
 * RecyclerView throws IndexOutOfBoundsException when data changes and refreshes get out of step; this swallows it
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogPrinter.d("onLayoutChildren", e.getMessage());
        }
    }
}
