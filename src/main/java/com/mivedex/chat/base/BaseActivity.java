package com.mivedex.chat.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base class of the screens: sets the layout, binds the views, then init() and initData().
 * mContext is null after onDestroy; callbacks check it to tell whether the screen is still there.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        init();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        mContext = null;
    }
}
