package com.zalmenix.common.bean

/** A bet option of a play group [wanfaname]: option [name] at odds [peilv]; [isChecked] = picked. */
data class Wanfa(
    var id: String = "",
    var wanfaname: String = "",
    var name: String = "",
    var peilv: String = "",
    var isChecked: Boolean = false
) : java.io.Serializable
