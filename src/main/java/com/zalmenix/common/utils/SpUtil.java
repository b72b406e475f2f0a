/*
 * Reads and writes string values in one private preferences file through a single shared instance.
 */
package com.zalmenix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalmenix.common.CommonAppContext;

/**
 * String preferences of the app (session, user JSON, notices).
 */
public class SpUtil {

    /**
     * Eager singleton with no state of its own, because the preferences are fetched on every call.
     */
    private static final SpUtil sInstance = new SpUtil();

    public static SpUtil getInstance() {
        return sInstance;
    }

    /** "" when absent. */
    public String getStringValue(String key) {
        return prefs().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // apply writes to disk in the background, while a read straight after it already sees the
        // new value.
        prefs().edit().putString(key, value).apply();
    }

    /** Looked up on each call: the application object may be a new one (each Robolectric test). */
    private static SharedPreferences prefs() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }
}
