/*
 * A ListAdapter of Wanfa rows whose updates are worked out by DiffUtil: rows match by id, and
 * content counts as changed when equals reports a difference. GameTzViewHolder draws each row, and
 * tapping its name passes the holder's current adapter position to onItemClick.
 */
package com.zalmenix.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zalmenix.common.bean.Wanfa
import com.zalmenix.common.databinding.ItemTzPowerBinding
import com.zalmenix.live.viewHolder.GameTzViewHolder

class GameTzAdapter (private val onItemClick: (position: Int) -> Unit) :
    ListAdapter<Wanfa, GameTzViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Wanfa>() {
            override fun areItemsTheSame(oldItem: Wanfa, newItem: Wanfa): Boolean {
                // Matching ids make DiffUtil treat two items as the same row, so it updates that
                // row in place rather than removing and re-inserting it.
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(oldItem: Wanfa, newItem: Wanfa): Boolean {
                // Calls Wanfa.equals, so a row is rebound only when equals sees a difference.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameTzViewHolder {
        val binding =
            ItemTzPowerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GameTzViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GameTzViewHolder, position: Int) {
        val wanfa = getItem(position) ?: return
        holder.bind(wanfa)
        // A new listener is set on every bind. bindingAdapterPosition can be
        // RecyclerView.NO_POSITION (-1) while a removal is pending, and that value is passed on as
        // is.
        holder.binding.name.setOnClickListener {
            // Reports the holder's position at tap time, not the Wanfa itself.
            onItemClick.invoke(holder.bindingAdapterPosition)
        }
    }
}
