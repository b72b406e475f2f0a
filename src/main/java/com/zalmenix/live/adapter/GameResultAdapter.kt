package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.live.databinding.ItemTextResultBinding
import com.zalmenix.live.viewHolder.TzResultViewHolder

/**
 * The numbers of the last draw, one ball each.
 */
class GameResultAdapter : RecyclerView.Adapter<TzResultViewHolder>() {
    private val mList = mutableListOf<String>()

    fun updateList(list: List<String>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TzResultViewHolder {
        return TzResultViewHolder(ItemTextResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TzResultViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    override fun getItemCount(): Int = mList.size
}
