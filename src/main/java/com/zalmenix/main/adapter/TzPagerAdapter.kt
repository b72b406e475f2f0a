/*
 * Backs a ViewPager2 with one GameTzFragment per page, built from the Wanfa list at that index.
 * The page count comes from size, so size must not exceed list.size, or createFragment throws.
 */
package com.zalmenix.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalmenix.common.bean.Wanfa
import com.zalmenix.main.fragment.GameTzFragment

class TzPagerAdapter(
    activity: FragmentActivity,
    private val size :Int,
    private val list: List<List<Wanfa>>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return size
    }

    override fun createFragment(position:Int): Fragment {
        return GameTzFragment(list[position])
    }


}
