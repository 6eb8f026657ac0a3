package com.mivedex.chat.ui.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivedex.chat.base.BaseFragment;

import java.util.List;

/**
 * Pages of the main screen's tabs. The list may be cleared and refilled, then notifyDataSetChanged: pages are told apart by Fragment object, not by position.
 */
public class MainTabNewAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> mList;

    public MainTabNewAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mList = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mList.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
