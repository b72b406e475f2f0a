package com.zalmenix.live.http;

import com.zalmenix.common.http.HttpCallback;
import com.zalmenix.common.http.HttpClient;

/**
 * Live.* calls (tag = method name).
 */
public class LiveHttpUtil {

    private static void post(String method, HttpCallback cb, Object... nameValuePairs) {
        HttpClient.getInstance().post("Live." + method, method, cb, nameValuePairs);
    }

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    public static void getBackpack(int type, HttpCallback cb) {
        post("getBackpack", cb, "type", type);
    }

    public static void getAdminList(HttpCallback cb) {
        post("getAdminList", cb);
    }

    public static void getFollowLive(int page, HttpCallback cb) {
        post("getFollowLive", cb, "page", page);
    }

    public static void getRecommendLive(HttpCallback cb) {
        post("getRecommendLive", cb);
    }
}
