/*
 * Posts Im.* requests through the shared HttpClient, each under a tag that cancel can later use to
 * stop it.
 */
package com.zalmenix.im.http;

import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.http.HttpClient;

/**
 * Im.* calls.
 */
public class ImHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    public static void getSystemMessageList(int page, HttpCallback cb) {
        // The page goes as the "page" parameter, and the second argument is the tag that cancel
        // matches.
        HttpClient.getInstance().post("Im.getSystemMessageList", "getSystemMessageList", cb, "page", page);
    }
}
