/*
 * Posts the two home video list requests through the shared HttpClient. Both use the same tag, so
 * cancelling that tag stops whichever request is in flight, whether it is the plain paged list or
 * the per-class list.
 */
package com.yunbao.video.http;

import com.zalmenix.common.http.HttpClient;
import com.zalmenix.common.http.HttpCallback;

/**
 * Video.* calls, both under the tag "GET_VIDEO_LIST" (MainHomeVideoViewHolder cancels it through
 * MainHttpUtil).
 */
public class VideoHttpUtil {

    public static void getHomeVideoList(int page, HttpCallback cb) {
        HttpClient.getInstance().post("Video.getHomeVideoList", "GET_VIDEO_LIST", cb, "page", page);
    }

    public static void getHomeVideoClassList(int classId, int page, HttpCallback cb) {
        HttpClient.getInstance().post("Video.getHomeVideoClassList", "GET_VIDEO_LIST", cb, "classId", classId, "page", page);
    }
}
