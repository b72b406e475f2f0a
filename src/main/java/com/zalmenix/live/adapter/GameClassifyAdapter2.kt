package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.common.bean.Wanfa
import com.zalmenix.common.databinding.ItemTzPowerBinding
import com.zalmenix.live.viewHolder.GameTzViewHolder

/**
 * The options of one play group, drawn like the bet screen's grid (GameTzViewHolder). A tap toggles
 * the option's isChecked in place; the caller reads the checked ones from currentList.
 */
class GameClassifyAdapter2(data: List<Wanfa>) : ListAdapter<Wanfa, GameTzViewHolder>(DIFF_CALLBACK) {

    init {
        submitList(data.toList())
    }

    /**
     * Shows another group. Clearing first makes both submits synchronous, so currentList is the
     * new list as soon as this returns.
     */
    fun updateList(list: List<Wanfa>) {
        submitList(null)
        submitList(list.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameTzViewHolder {
        return GameTzViewHolder(ItemTzPowerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: GameTzViewHolder, position: Int) {
        holder.bind(getItem(position))
        holder.binding.name.setOnClickListener {
            val p = holder.bindingAdapterPosition
            if (p != RecyclerView.NO_POSITION) {
                val item = getItem(p)
                item.isChecked = !item.isChecked
                notifyItemChanged(p)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Wanfa>() {
            override fun areItemsTheSame(oldItem: Wanfa, newItem: Wanfa): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Wanfa, newItem: Wanfa): Boolean = oldItem == newItem
        }
    }
}
