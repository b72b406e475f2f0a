/*
 * Lists third-party betting records using RefreshAdapter for list storage, with the context passed
 * up to it. Row layout and binding are left to ThirdBettingRecordViewHolder. Every position uses
 * that one holder type.
 */
package com.zalmenix.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.bean.ThirdBettingRecordBean
import com.zalmenix.live.databinding.ItemThirdBettingRecordBinding
import com.zalmenix.live.viewHolder.ThirdBettingRecordViewHolder

class ThirdBettingRecordAdapter(private val context: Context) :
    RefreshAdapter<ThirdBettingRecordBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThirdBettingRecordViewHolder(
            ItemThirdBettingRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        val vh = holder as ThirdBettingRecordViewHolder
        vh.bind(mList[position])
    }
}
