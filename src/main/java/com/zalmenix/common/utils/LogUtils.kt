/*
 * Thin wrappers over android.util.Log for info, warn, error and debug, each with the default tag
 * "Sunday". Every one is gated by logEnable, which is false, so every call returns without output.
 */
package com.zalmenix.common.utils

import android.util.Log

private const val logEnable = false


fun logInfo(body: String, tag: String = "Sunday") {
    if (logEnable) Log.i(tag, body)
}

fun logInfo(body: String) {
    logInfo(body, "Sunday")
}

fun logWarn(tag: String = "Sunday", body: String) {
    if (logEnable) Log.w(tag, body)
}

/**
 * Prints the trace of e separately instead of attaching it to the Log.w entry.
 */
fun logWarn(tag: String = "Sunday", body: String, e: Exception) {
    if (logEnable) {
        Log.w(tag, body)
        e.printStackTrace()
    }
}

fun logError(body: String, tag: String = "Sunday") {
    if (logEnable) Log.e(tag, body)
}

fun logError(body: String) {
    logError(body, "Sunday")
}

fun logError(body: String, e: Throwable, tag: String = "Sunday") {
    if (logEnable) {
        Log.e(tag, body, e)
    }
}

fun logDebug(tag: String = "Sunday", body: String) {
    if (logEnable) {
        Log.d(tag, body)
    }
}
