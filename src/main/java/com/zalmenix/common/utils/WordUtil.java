/*
 * Resolves string resources through the application context, with no activity needed.
 */
package com.zalmenix.common.utils;

import com.zalmenix.common.CommonAppContext;

public class WordUtil {

    public static String getString(int resId) {
        return CommonAppContext.sInstance.getString(resId);
    }
}
