/*
 * Binds a third-party game record; unlike the lottery record holder, it has no status to branch
 * on, so it always shows the win label with the amount.
 */
package com.zalmenix.live.viewHolder

import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.bean.ThirdBettingRecordBean
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R
import com.zalmenix.live.databinding.ItemThirdBettingRecordBinding

/**
 * One of my third-party game records: game, amount won, amount bet and time.
 */
class ThirdBettingRecordViewHolder(private val binding: ItemThirdBettingRecordBinding) :
    BaseViewHolder<ItemThirdBettingRecordBinding, ThirdBettingRecordBean?>(binding) {

    override fun bind(data: ThirdBettingRecordBean?, position: Int) {
        // A null item returns early, leaving a recycled row's old text in place.
        data ?: return
        binding.tvName.text = data.gameName
        binding.tvResult.text = StringUtil.contact(WordUtil.getString(R.string.live_tz_win), data.win)
        binding.tvMoney.text = StringUtil.contact(WordUtil.getString(R.string.money), data.bet)
        binding.tvTime.text = formatTime(data.addtime)
    }
}
