package com.zalmenix.live.adapter

import com.zalmenix.common.bean.Beishu
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R

/**
 * The bet multipliers ("2倍"); a tap marks the chip and reports it.
 */
class GamePowerAdapter2(list: MutableList<Beishu>) : GameChipAdapter<Beishu>(list) {
    override fun getText(bean: Beishu): String = bean.value + WordUtil.getString(R.string.live_bei)
}
