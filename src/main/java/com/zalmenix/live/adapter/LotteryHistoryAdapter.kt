/*
 * Shows lottery draw results in a RecyclerView from a list the adapter owns. updateList replaces
 * everything and redraws all rows, while addList appends a page and announces only the new range,
 * so rows already shown stay in place. LotteryHistoryViewHolder fills each row from its bean.
 */
package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.common.bean.LotteryResultBean
import com.zalmenix.live.R
import com.zalmenix.live.viewHolder.LotteryHistoryViewHolder

class LotteryHistoryAdapter : RecyclerView.Adapter<LotteryHistoryViewHolder>() {
    private val mList: MutableList<LotteryResultBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): LotteryHistoryViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_lottery_history, parent, false)
        return LotteryHistoryViewHolder(inflate)
    }

    fun updateList(list: List<LotteryResultBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    fun addList(list: List<LotteryResultBean>) {
        // The first new item lands at the old size: with 20 items shown, adding 10 calls
        // notifyItemRangeInserted(20, 10). An empty list gives a zero-length range.
        val positionStart = mList.size
        mList.addAll(list)
        notifyItemRangeInserted(positionStart, list.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(lotteryHistoryViewHolder: LotteryHistoryViewHolder, position: Int) {
        val lotteryResultBean = mList[position]
        lotteryHistoryViewHolder.setData(lotteryResultBean)
    }
}
