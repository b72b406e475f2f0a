/*
 * Binds a RefreshAdapter list of BettingRecordBean to rows inflated from ItemBettingRecordBinding,
 * and each BettingRecordViewHolder fills in its own row.
 */
package com.zalmenix.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.bean.BettingRecordBean
import com.zalmenix.live.databinding.ItemBettingRecordBinding
import com.zalmenix.live.viewHolder.BettingRecordViewHolder

class BettingRecordAdapter2(private val context: Context) : RefreshAdapter<BettingRecordBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemBettingRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BettingRecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = mList[position]
        // This cast holds only because onCreateViewHolder never makes any other holder type;
        // another type would throw ClassCastException here.
        val viewHolder = holder as BettingRecordViewHolder
        viewHolder.bind(bean)
    }
}
