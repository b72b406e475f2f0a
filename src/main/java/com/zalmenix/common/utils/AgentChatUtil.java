/*
 * Opens the customer-service web page in the app's web-view screen from any context.
 */
package com.zalmenix.common.utils;

import android.content.Context;

import com.zalmenix.common.HtmlConfig;
import com.zalmenix.common.activity.WebViewActivity;

/**
 * Customer service: its web page (HtmlConfig.KEFU).
 */
public class AgentChatUtil {

    public static void openDefault(Context context) {
        WebViewActivity.forward(context, HtmlConfig.KEFU);
    }
}
