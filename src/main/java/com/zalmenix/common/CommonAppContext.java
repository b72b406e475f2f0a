/*
 * The application class publishes itself in the static sInstance during onCreate, after
 * super.onCreate. Anything that reads it earlier gets null.
 */
package com.zalmenix.common;

import android.app.Application;

/**
 * The application object; everything app-wide (preferences, host, toasts) reads it through sInstance.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
