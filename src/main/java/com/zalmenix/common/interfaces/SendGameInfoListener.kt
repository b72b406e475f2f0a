/*
 * Callback contract with two methods, each receiving a game's biaoshi string.
 */
package com.zalmenix.common.interfaces

interface SendGameInfoListener {
    fun sendGameInfo(biaoshi: String)
    fun sendChangeGameInfo(biaoshi: String)
}
