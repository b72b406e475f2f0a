package com.zalmenix.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.live.databinding.ItemTextResultBinding
import com.zalmenix.live.viewHolder.TzResultViewHolder

/**
 * Shows a list of strings given once at construction, one per row, through TzResultViewHolder.
 * There is no method to change the list after creation.
 */
class TzResultAdapter(private val mList: List<String>) : RecyclerView.Adapter<TzResultViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TzResultViewHolder {
        return TzResultViewHolder(
            ItemTextResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: TzResultViewHolder, position: Int) {
        val info = mList[position]
        holder.bind(info)
    }
}
