package com.mivedex.chat.ui.dynamic.fragment;

import com.mivedex.chat.R;
import com.mivedex.chat.base.TabTitleFragment;

/**
 * The main screen's moments tab: its content is not rebuilt here, it shows its title only.
 */
public class DynamicHomeFragment extends TabTitleFragment {
    public DynamicHomeFragment() {
        super(R.string.main_tab_dynamic);
    }
}
