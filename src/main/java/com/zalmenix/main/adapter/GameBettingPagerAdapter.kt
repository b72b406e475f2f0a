/*
 * Gives ViewPager2 size pages, with GameBettingFragment at page 0 and ThirdGameBettingFragment on
 * every later page, so size 3 yields one GameBettingFragment followed by two
 * ThirdGameBettingFragment pages.
 */
package com.zalmenix.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalmenix.main.fragment.GameBettingFragment
import com.zalmenix.main.fragment.ThirdGameBettingFragment

class GameBettingPagerAdapter(activity: FragmentActivity,  val size: Int):FragmentStateAdapter(activity) {


    override fun getItemCount(): Int {
        return size
    }

    override fun createFragment(position: Int): Fragment {
        return if (position==0){
            GameBettingFragment()
        }else{
            ThirdGameBettingFragment()
        }
    }
}
