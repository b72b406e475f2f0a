/*
 * Lists bet entries awaiting confirmation through a ListAdapter, so submitted lists are diffed by
 * id and content. Each row offers a delete button and a price field whose clicks are passed to the
 * two callbacks given at construction. Rows are built from an inflated view binding and filled by
 * ConfirmTzViewHolder.bind.
 */
package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.zalmenix.common.bean.TzBean
import com.zalmenix.live.databinding.ItemTzResultBinding
import com.zalmenix.live.viewHolder.ConfirmTzViewHolder

class TzAdapter(
    private val onDeleteItemClick: (TzBean) -> Unit,
    private val onModifyPriceClick: (Int) -> Unit
) : ListAdapter<TzBean, ConfirmTzViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfirmTzViewHolder {
        return ConfirmTzViewHolder(
            ItemTzResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ConfirmTzViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data)
        // The listeners are set again on every bind, so a recycled holder never reports a bean
        // from an earlier row.
        holder.binding.btnDelete.setOnClickListener {
            onDeleteItemClick(data)
        }
        holder.binding.priceEdit.setOnClickListener {
            // The position is read when the click happens, not when the row is bound, so it
            // follows later moves. It is RecyclerView.NO_POSITION if the holder is no longer
            // bound.
            onModifyPriceClick(holder.bindingAdapterPosition)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<TzBean>() {
            override fun areItemsTheSame(oldItem: TzBean, newItem: TzBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TzBean, newItem: TzBean): Boolean {
                // Relies on TzBean's equals, so whatever that equals compares decides whether a
                // row is rebound.
                return oldItem == newItem
            }
        }
    }
}
