/*
 * onSuccess runs for any code the server returns, so each caller must test code itself; onFinish
 * does nothing unless overridden.
 */
package com.zalmenix.common.http;

/**
 * A request's answer, on the main thread: onSuccess(data.code, data.msg, data.info) then onFinish();
 * a failed request gets only onFinish(), a canceled one nothing. msg and info are never null;
 * each info element is one JSON object's text.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onFinish() {
    }
}
