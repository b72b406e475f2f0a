/*
 * Shows short toasts on the application context, so callers need no activity. Resource ids are
 * first turned into text.
 */
package com.zalmenix.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalmenix.common.CommonAppContext;

public class ToastUtil {

    /** Nothing for a null or empty text. */
    public static void show(String s) {
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        // An empty string resource shows no toast, because it passes through the same emptiness
        // check.
        show(WordUtil.getString(resId));
    }
}
