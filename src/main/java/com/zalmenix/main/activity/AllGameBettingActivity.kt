/*
 * Shows betting records in two swipeable pages, lottery and others, under matching tabs. main sets
 * the title and then builds the pager. The pager adapter is given the tab count, and a
 * TabLayoutMediator labels each tab from titles by position. onDestroy detaches the mediator, and
 * forward starts the screen.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.adapter.GameBettingPagerAdapter

class AllGameBettingActivity : AbsActivity() {
    private lateinit var mViewPager: ViewPager2
    private lateinit var mediator: TabLayoutMediator
    override fun getLayoutId() = R.layout.activity_all_game_record
    override fun main() {
        super.main()
        setTitle(WordUtil.getString(R.string.betting_record))
        initTabLayoutAndViewPager2()
    }

    private fun initTabLayoutAndViewPager2() {
        // The pager and tab ids come from the live module's R, while the layout comes from this
        // module's R.
        mViewPager = findViewById(com.zalmenix.live.R.id.view_pager)
        val tabLayout = findViewById<TabLayout>(com.zalmenix.live.R.id.tab_layout)

        val titles = mutableListOf<String>()
        val tabList = listOf(
            WordUtil.getString(R.string.lottery_ticket),
            WordUtil.getString(R.string.others)
        )
        tabList.forEach {
            titles.add(it)
        }
        // The page count equals tabList.size, which is 2 here, so positions 0 and 1 index titles.
        mViewPager.adapter = GameBettingPagerAdapter(this, tabList.size)

        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            //这里可以自定义TabView
            tab.text = titles[position]
        }
        mediator = TabLayoutMediator(tabLayout, mViewPager, tabConfigurationStrategy)
        // Tabs appear only after attach. The mediator then keeps the tab selection and the pager
        // position in step.
        mediator.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on main having initialised the mediator, and it stops the mediator syncing the
        // tabs with the pager.
        mediator.detach()
    }

    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, AllGameBettingActivity::class.java))
        }
    }
}
