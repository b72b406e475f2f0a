/*
 * Binds one bet record's fields into the item layout's text views and maps the status code to a
 * result label. It converts the Unix-seconds addtime through the shared formatTime helper, which
 * the history and third-party record holders in this package also use.
 */
package com.zalmenix.live.viewHolder

import com.zalmenix.common.BaseViewHolder
import com.zalmenix.common.bean.BettingRecordBean
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.TimeUtils
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R
import com.zalmenix.live.databinding.ItemBettingRecordBinding

/**
 * One of my lottery bets: game, draw state (waiting / won with the amount / lost), period, the
 * play group and option bet on, amount and time.
 */
class BettingRecordViewHolder(private val binding: ItemBettingRecordBinding) :
    BaseViewHolder<ItemBettingRecordBinding, BettingRecordBean?>(binding) {

    override fun bind(data: BettingRecordBean?, position: Int) {
        // A null item leaves the views untouched, so a recycled row keeps whatever it last showed.
        data ?: return
        binding.tvName.text = data.gameName
        // Only "1" appends the win amount; "2" is a loss, and any other value, null included,
        // shows as waiting.
        binding.tvResult.text = when (data.status) {
            "1" -> StringUtil.contact(WordUtil.getString(R.string.live_tz_win), data.win)
            "2" -> WordUtil.getString(R.string.live_tz_lose)
            else -> WordUtil.getString(R.string.live_tz_wait)
        }
        binding.tvIssue.text = StringUtil.contact(WordUtil.getString(R.string.issue_no_2), data.expect)
        binding.tvContent.text = StringUtil.contact(WordUtil.getString(R.string.live_tz_content), data.wanfaname, " ", data.gameResult)
        binding.tvMoney.text = StringUtil.contact(WordUtil.getString(R.string.money), data.money)
        binding.tvTime.text = formatTime(data.addtime)
    }
}

/**
 * Unix seconds as "yyyy-MM-dd HH:mm:ss"; "" when absent or not a number.
 */
internal fun formatTime(addtime: String?): String {
    // For example, "1600000000" parses to 1600000000 and becomes 1600000000000 ms before
    // formatting.
    val seconds = addtime?.toLongOrNull() ?: return ""
    return TimeUtils.transformTimeForLong(seconds * 1000)
}
