/*
 * Feeds a ViewPager2 exactly two pages. Each page's position doubles as the activity type passed
 * to HuodongFragment, so the page order fixes which type shows where.
 */
package com.zalmenix.common

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalmenix.common.fragment.HuodongFragment

/**
 * The two pages of HuodongDialogFragment: game activities (type 0) and live activities (type 1).
 */
class HuodongPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = HuodongFragment(position)
}
