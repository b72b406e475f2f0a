/*
 * Starts screens by their fully qualified class name, so this module needs no compile-time
 * reference to them. A misspelt name fails only when startActivity runs.
 */
package com.zalmenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens screens of the main module by class name (common does not depend on main).
 */
public class RouteUtil {

    public static void forwardUserHome(Context context, String uid) {
        start(context, "com.zalmenix.main.activity.UserHomeActivity", uid);
    }

    public static void forwardMyCoin(Context context) {
        start(context, "com.zalmenix.main.activity.ChargeActivity", null);
    }

    private static void start(Context context, String className, String uid) {
        // setClassName pairs the name with the context's package, so the target must belong to
        // this app.
        Intent intent = new Intent().setClassName(context, className);
        // Only forwardUserHome passes a uid, which is sent as the "uid" extra.
        if (uid != null) {
            intent.putExtra("uid", uid);
        }
        // Starting from a non-activity context such as the application needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
