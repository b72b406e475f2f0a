/*
 * Copies one TzBean's values into the confirm row's views, joining game name and play with two
 * spaces and prefixing the odds label. The unit price and line total are shown as stored, not
 * computed here, so a changed value appears only after the row is rebound.
 */
package com.zalmenix.live.viewHolder

import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.bean.TzBean
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R
import com.zalmenix.live.databinding.ItemTzResultBinding

/**
 * One bet line of the confirm dialog: game and play group, the option and its odds, the unit price
 * (tapped to change it), the line total, and a delete button (both wired by TzAdapter).
 */
class ConfirmTzViewHolder(val binding: ItemTzResultBinding) : BaseViewHolder<ItemTzResultBinding, TzBean>(binding) {

    override fun bind(data: TzBean, position: Int) {
        binding.tvPlay.text = StringUtil.contact(data.gameName, "  ", data.gamePlay)
        binding.tvResult.text = data.gameResult
        binding.tvPeilv.text = StringUtil.contact(WordUtil.getString(R.string.live_peilv), data.gamePeiLv)
        binding.priceEdit.text = data.bettingPrice
        binding.tvSumPrice.text = data.sumPrice
    }
}
