package com.mivedex.chat.base;

import android.widget.TextView;

import com.mivedex.chat.R;

/**
 * A main-screen tab whose content is not rebuilt here: it shows its title only.
 */
public abstract class TabTitleFragment extends BaseFragment {
    private final int title;

    protected TabTitleFragment(int title) {
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_page;
    }

    @Override
    protected void init() {
        ((TextView) mRootView.findViewById(R.id.tv_page_title)).setText(title);
    }
}
