/*
 * Shows betting records in a RecyclerView through a ListAdapter, so a list passed to submitList is
 * diffed off the main thread and only changed rows are redrawn. Rows are matched by id, and a
 * matched row is rebound only when the fields compared in areContentsTheSame differ. Each row is
 * built from an inflated view binding and filled by BettingRecordViewHolder.bind.
 */
package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.zalmenix.common.bean.BettingRecordBean
import com.zalmenix.live.databinding.ItemBettingRecordBinding
import com.zalmenix.live.viewHolder.BettingRecordViewHolder

class BettingRecordAdapter : ListAdapter<BettingRecordBean, BettingRecordViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BettingRecordViewHolder {
        return BettingRecordViewHolder(
            ItemBettingRecordBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Takes the record from the list the ListAdapter currently holds and skips binding if that
     * lookup yields null.
     */
    override fun onBindViewHolder(holder: BettingRecordViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<BettingRecordBean>() {

            override fun areItemsTheSame(
                oldItem: BettingRecordBean,
                newItem: BettingRecordBean
            ): Boolean {
                // Two records are the same row when their ids match, so a record whose id changes
                // is treated as a removal plus an insertion rather than an update.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: BettingRecordBean,
                newItem: BettingRecordBean
            ): Boolean {
                // A record whose draw state, winnings or amount changed is rebound.
                return oldItem.status == newItem.status && oldItem.win == newItem.win && oldItem.money == newItem.money
            }
        }
    }
}
