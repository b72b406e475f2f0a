package com.zalmenix.common.bean

/** A bet amount chip of a game (GamePlayInfo.coinimg); [isChecked] is the chip's selection. */
data class Coinimg(var coin: String = "", var isChecked: Boolean = false)
