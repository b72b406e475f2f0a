package com.zalmenix.common.bean

/**
 * One bet line: option [id], [gameName], play group [gamePlay], picked option [gameResult], odds
 * [gamePeiLv], unit price [bettingPrice], line total [sumPrice] (unit price × multiplier), game [biaoshi].
 */
data class TzBean(
    var id: Int = 0,
    var gameName: String = "",
    var gamePlay: String = "",
    var gameResult: String = "",
    var gamePeiLv: String = "",
    var bettingPrice: String = "",
    var sumPrice: String = "",
    var biaoshi: String = ""
) : java.io.Serializable
