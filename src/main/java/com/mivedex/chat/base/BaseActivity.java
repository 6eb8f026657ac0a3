package com.mivedex.chat.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：设置布局、绑定视图，然后 init() 与 initData()。
 * mContext 在 onDestroy 后为 null，回调里据此判断页面是否还在。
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
