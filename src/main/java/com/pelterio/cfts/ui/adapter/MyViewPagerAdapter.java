package com.pelterio.cfts.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelterio.cfts.base.BaseFragment;

import java.util.List;

/**
 * MainActivity's tabs: one page per fragment of the list, in list order.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment<?, ?>> fragments;

    public MyViewPagerAdapter(FragmentManager fm, List<BaseFragment<?, ?>> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
