/*
 * Two static shortcuts that forward error and info text to the logging helpers in LogUtilsKt.
 */
package com.zalmenix.common.utils;

/**
 * Log lines through LogUtils (silent while its logEnable is false).
 */
public class L {

    public static void e(String msg) {
        LogUtilsKt.logError(msg);
    }

    public static void logInfo(String msg) {
        LogUtilsKt.logInfo(msg);
    }
}
