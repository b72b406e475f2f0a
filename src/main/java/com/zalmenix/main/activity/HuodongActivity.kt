/*
 * Hosts the activities view holder inside a container layout. It follows the same add, subscribe
 * and load order as the payment screen. The holder is kept in a field so that onDestroy can
 * release it.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.main.R
import com.zalmenix.main.views.MainActiviteViewHolder

import kotlin.jvm.JvmStatic

/**
 * 活动
 */
class HuodongActivity : AbsActivity() {
    /**
     * Null until main runs; onDestroy checks for null before releasing.
     */
    private var mMainActiviteViewHolder: MainActiviteViewHolder? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_container
    }

    override fun main() {
        val parentView = findViewById<ViewGroup>(R.id.container)
        mMainActiviteViewHolder = MainActiviteViewHolder(mContext, parentView)
        mMainActiviteViewHolder!!.addToParent()
        mMainActiviteViewHolder!!.subscribeActivityLifeCycle()
        mMainActiviteViewHolder!!.loadData()

    }

    override fun onDestroy() {
        if (mMainActiviteViewHolder != null) {
            // The holder is released before super.onDestroy, so it is freed while the activity is
            // still being torn down.
            mMainActiviteViewHolder!!.release()
        }
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun forward(context: Context) {
            val i = Intent(context, HuodongActivity::class.java)
            context.startActivity(i)
        }
    }
}
