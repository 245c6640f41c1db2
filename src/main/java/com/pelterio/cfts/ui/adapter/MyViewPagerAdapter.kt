package com.pelterio.cfts.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelterio.cfts.base.BaseFragment

/**
 * MainActivity's tabs: one page per fragment of the list, in list order.
 */
class MyViewPagerAdapter(fm: FragmentManager, private val fragments: List<BaseFragment<*, *>>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
