package com.zalmenix.common.utils

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    private const val TAG = "TimeUtils"

    /**
     * One shared formatter in UTC, so a duration is not shifted by the zone; hours go in front:
     * 3,725,000 ms (1 h 2 min 5 s) gives 1:02:05, 125,000 ms gives 02:05.
     */
    private val msFormat = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun transMsFormat(time: Long): String {
        try {
            return (if (time >= DateUtils.HOUR_IN_MILLIS) "${time / DateUtils.HOUR_IN_MILLIS}:" else "") + msFormat.format(Date(time))
        } catch (e: Throwable) {
            Log.e(TAG, "transMsFormat exception", e)
        }
        // Any formatting failure yields an empty string.
        return ""
    }


    /**
     * 时间戳转换成时间
     * 返回String
     */
    @SuppressLint("SimpleDateFormat")
    fun transformTimeForLong(time: Long): String {
        // A new formatter is built on every call, using the device locale and time zone.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
    }
}
