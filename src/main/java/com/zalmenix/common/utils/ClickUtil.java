/*
 * Tap throttle built on one static timestamp, shared by every caller in the app.
 */
package com.zalmenix.common.utils;

/**
 * Throttles repeated taps app-wide.
 */
public class ClickUtil {

    private static long sLastClickTime;

    /** False for a call within 500 ms of the last accepted one. */
    public static boolean canClick() {
        long now = System.currentTimeMillis();
        // A rejected call keeps the old timestamp, so taps at 0, 400 and 600 ms give true, false,
        // true.
        if (now - sLastClickTime < 500) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
