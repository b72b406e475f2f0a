package com.zalmenix.common.bean

/**
 * A placed bet as carried in a bet announcement (Ct.wanfa): game [biaoshi], amount [coin],
 * [gameName], option [id] / [name] of play group [wanfaname] at odds [peilv].
 */
data class Wanfa2(
    var biaoshi: String = "",
    var caipiao: String = "",
    var coin: String = "",
    var gameName: String = "",
    var icon: String = "",
    var id: String = "",
    var isChecked: Boolean = false,
    var name: String = "",
    var peilv: String = "",
    var type: String = "",
    var wanfaname: String = ""
)
