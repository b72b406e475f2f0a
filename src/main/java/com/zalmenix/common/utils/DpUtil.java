/*
 * Converts dp to whole pixels by screen density, so 10 dp at density 2.75 gives 28 px.
 */
package com.zalmenix.common.utils;

import com.zalmenix.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(int dp) {
        return Math.round(dp * CommonAppContext.sInstance.getResources().getDisplayMetrics().density);
    }
}
