/*
 * Renders a Wanfa's name and odds and copies its isChecked flag into the name view's selected
 * state on each bind, so a changed flag shows only after the row is rebound.
 */
package com.zalmenix.live.viewHolder

import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.bean.Wanfa
import com.zalmenix.common.databinding.ItemTzPowerBinding

/**
 * One bet option: its name on a chip that is marked while the option is picked, odds below.
 */
class GameTzViewHolder(val binding: ItemTzPowerBinding) : BaseViewHolder<ItemTzPowerBinding, Wanfa>(binding) {

    override fun bind(data: Wanfa, position: Int) {
        binding.name.text = data.name
        binding.name.isSelected = data.isChecked
        binding.peilv.text = data.peilv
    }
}
