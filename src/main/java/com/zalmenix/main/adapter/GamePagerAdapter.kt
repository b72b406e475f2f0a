/*
 * Makes one ViewPager2 page per QiPaiOne in list and logs each page as it is built. Page 0 gets a
 * MyGameFragment made with the first entry's id, and each later page gets a GameFragment with its
 * own entry's id, so a list of three ids gives one MyGameFragment and two GameFragments.
 */
package com.zalmenix.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalmenix.common.bean.QiPaiOne
import com.zalmenix.common.utils.L
import com.zalmenix.main.fragment.GameFragment
import com.zalmenix.main.fragment.MyGameFragment

class GamePagerAdapter (fa: FragmentActivity, private val list: List<QiPaiOne>) :
    FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        L.logInfo("createFragment:$position")
        if (position==0){
            return MyGameFragment(list[position].id)
        }else{
            return  GameFragment(list[position].id)
        }
    }

}
