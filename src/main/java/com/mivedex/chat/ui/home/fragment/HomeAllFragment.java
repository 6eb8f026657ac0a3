package com.mivedex.chat.ui.home.fragment;

import android.widget.TextView;

import com.mivedex.chat.R;
import com.mivedex.chat.base.BaseFragment;

/**
 * 主页「首页」Tab：此页内容未重建，只显示标题。
 */
public class HomeAllFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_page;
    }

    @Override
    protected void init() {
        ((TextView) mRootView.findViewById(R.id.tv_page_title)).setText(R.string.main_tab_home);
    }
}
