/*
 * Gives each tab a fixed creation order: it captures the hosting activity, inflates the subclass
 * layout and binds its annotated views, then runs init() and initData() with those views ready.
 */
package com.mivedex.chat.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base class: inflates the layout, binds the views, then init() and initData().
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    protected View mRootView;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        init();
        initData();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; mContext is not cleared here.
        mUnbinder.unbind();
    }
}
