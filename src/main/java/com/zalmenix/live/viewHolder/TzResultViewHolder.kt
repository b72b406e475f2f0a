/*
 * Puts the bound String into the single result view unchanged, one number per row.
 */
package com.zalmenix.live.viewHolder

import com.zalmenix.common.BaseViewHolder
import com.zalmenix.live.databinding.ItemTextResultBinding

/**
 * One drawn number.
 */
class TzResultViewHolder(private val binding: ItemTextResultBinding) :
    BaseViewHolder<ItemTextResultBinding, String>(binding) {

    override fun bind(data: String, position: Int) {
        binding.tvResult.text = data
    }
}
