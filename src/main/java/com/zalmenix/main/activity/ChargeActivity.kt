/*
 * Hosts the payment view holder inside a plain container layout. main creates the holder in the
 * container, adds it, ties it to this activity's lifecycle and then loads its data. forward starts
 * the screen.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.main.R
import com.zalmenix.main.views.MainPayViewHolder

import kotlin.jvm.JvmStatic

/**
 * 充值
 */
class ChargeActivity : AbsActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_container
    }

    override fun main() {
        val parentView = findViewById<ViewGroup>(R.id.container)
        val payViewHolder = MainPayViewHolder(mContext, parentView)
        // The view is added and the holder subscribed to the lifecycle before loadData, so the
        // data lands in an attached view.
        payViewHolder.addToParent()
        payViewHolder.subscribeActivityLifeCycle()
        payViewHolder.loadData()

    }

    companion object {
        @JvmStatic
        fun forward(context: Context) {
            val i = Intent(context, ChargeActivity::class.java)
            context.startActivity(i)
        }
    }
}
