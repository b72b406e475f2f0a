/*
 * Builds one JSON text frame from chained string pairs; create or toString gives the text.
 */
package com.zalmenix.live.socket;

import com.alibaba.fastjson.JSONObject;

/** One client → server text frame: {@code new SocketSendBean().param("_method_", "gameinfo").param("caipiao", id)}. */
public class SocketSendBean {

    /**
     * The true flag makes fastjson keep insertion order, so keys serialize in the order param was
     * called.
     */
    private final JSONObject mResult = new JSONObject(true);

    public SocketSendBean param(String key, String value) {
        // Null becomes "", so the key is still written.
        mResult.put(key, value == null ? "" : value);
        return this;
    }

    String get(String key) {
        return mResult.getString(key);
    }

    /** The frame's JSON text. */
    public String create() {
        return mResult.toJSONString();
    }

    @Override
    public String toString() {
        return create();
    }
}
