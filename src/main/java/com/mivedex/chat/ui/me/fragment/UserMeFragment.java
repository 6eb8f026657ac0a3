package com.mivedex.chat.ui.me.fragment;

import android.content.Intent;

import com.mivedex.chat.R;
import com.mivedex.chat.base.TabTitleFragment;
import com.mivedex.chat.ui.me.activity.SettingActivity;

/**
 * The main screen's "me" tab: its title and the entry 设置 that opens the settings; the rest is not rebuilt here.
 */
public class UserMeFragment extends TabTitleFragment {
    public UserMeFragment() {
        super(R.string.main_tab_me);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_me;
    }

    @Override
    protected void init() {
        super.init();
        mRootView.findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(new Intent(mContext, SettingActivity.class)));
    }
}
