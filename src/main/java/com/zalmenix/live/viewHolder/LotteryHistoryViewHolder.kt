/*
 * Looks up its three text views once at construction and fills them per draw in setData, with the
 * time going through formatTime and the period through a resource format.
 */
package com.zalmenix.live.viewHolder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.common.bean.LotteryResultBean
import com.zalmenix.live.R

/**
 * One past draw (item_lottery_history): period, time and the drawn numbers.
 */
class LotteryHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mExpect: TextView = itemView.findViewById(R.id.tv_expect)
    private val mTime: TextView = itemView.findViewById(R.id.tv_time)
    private val mOpencode: TextView = itemView.findViewById(R.id.tv_opencode)

    fun setData(bean: LotteryResultBean) {
        // A null expect becomes an empty argument, so the format never prints "null".
        mExpect.text = itemView.context.getString(R.string.ben_qi, bean.expect ?: "")
        mTime.text = formatTime(bean.addtime)
        // "3,7,1" shows as "3  7  1".
        mOpencode.text = bean.opencode?.replace(",", "  ")
    }
}
