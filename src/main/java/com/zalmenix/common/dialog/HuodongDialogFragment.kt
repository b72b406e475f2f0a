/*
 * Shows a full-width dialog anchored to the bottom of the screen, with two tabs that page through
 * a HuodongPagerAdapter in a ViewPager2. setWindowAttributes sets the window's size, position and
 * slide-in animation. When the activity is created, the views are looked up, the adapter is set,
 * and a TabLayoutMediator links tab titles to pages. The mediator is detached when the view is
 * destroyed.
 */
package com.zalmenix.common.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalmenix.common.HuodongPagerAdapter
import com.zalmenix.common.R
import com.zalmenix.common.utils.DpUtil

class HuodongDialogFragment : AbsDialogFragment() {
    private lateinit var mediator: TabLayoutMediator
    private lateinit var mViewPager: ViewPager2

    override fun getLayoutId(): Int = R.layout.dialog_live_huodong

    override fun getDialogStyle(): Int = R.style.dialog2

    override fun canCancel(): Boolean = true

    override fun setWindowAttributes(window: Window) {
        window.setWindowAnimations(R.style.bottomToTopAnim)
        val params = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // The fixed height of 517 dp is converted to pixels, so the dialog keeps the same
            // physical size across screen densities.
            height = DpUtil.dp2px(517)
            gravity = Gravity.BOTTOM
        }
        window.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTabLayoutAndViewPager2()
    }

    private fun initTabLayoutAndViewPager2() {
        mViewPager = findViewById(R.id.view_pager)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val list = mutableListOf<String>().apply {
            add("游戏活动")
            add("直播活动")
        }
        mViewPager.adapter = HuodongPagerAdapter(this)
        // Titles are taken from the two-entry list by page position, so page 0 gets the first
        // title and page 1 the second.
        mediator = TabLayoutMediator(tabLayout, mViewPager) { tab, position ->
            tab.text = list[position]
        }
        mediator.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is set only in onActivityCreated, so detaching here expects that step to
        // have run.
        mediator.detach()
    }
}
