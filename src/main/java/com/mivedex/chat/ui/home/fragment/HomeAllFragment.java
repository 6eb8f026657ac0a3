package com.mivedex.chat.ui.home.fragment;

import com.mivedex.chat.R;
import com.mivedex.chat.base.TabTitleFragment;

/**
 * The main screen's home tab: its content is not rebuilt here, it shows its title only.
 */
public class HomeAllFragment extends TabTitleFragment {
    public HomeAllFragment() {
        super(R.string.main_tab_home);
    }
}
