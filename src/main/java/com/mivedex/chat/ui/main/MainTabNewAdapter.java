package com.mivedex.chat.ui.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivedex.chat.base.BaseFragment;

import java.util.List;

/**
 * 主页 Tab 的页面。列表可被清空重填后 notifyDataSetChanged：页面按 Fragment 对象区分，不按位置。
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
