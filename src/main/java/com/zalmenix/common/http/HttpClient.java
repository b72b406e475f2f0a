/*
 * Sends form-encoded POSTs through one OkHttpClient and routes each reply back to the main thread.
 * post builds the form from the session and the call's fields, enqueues it under an interned tag,
 * and parses the reply into code, msg and info. deliver then posts the result to the main Handler
 * under that same tag. cancel uses the tag both to cancel OkHttp calls and to drop posted
 * deliveries, while touZhu runs synchronously with its own uid and token and no tag.
 */
package com.zalmenix.common.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmenix.common.CommonAppConfig;
import com.zalmenix.common.CommonAppContext;
import com.zalmenix.common.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The API client: POST HOST/api/?service=Class.method with form fields uid, token and the call's
 * own. One tag registry serves every XxxHttpUtil.cancel.
 */
public class HttpClient {

    private static final HttpClient sInstance = new HttpClient();

    /**
     * Connect, read and write each give up after 10 seconds; the call then ends as a failure, so
     * the callback gets only onFinish.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    private Handler mHandler;

    public static HttpClient getInstance() {
        return sInstance;
    }

    /**
     * Sends service with the name/value pairs (null values as "") and answers cb on the main thread.
     */
    public void post(String service, String tag, HttpCallback cb, Object... nameValuePairs) {
        // Interned because Handler removes callbacks by comparing tokens with ==, so two equal tag
        // strings must be the same object for cancel to find a posted delivery. A null tag leaves
        // the call out of reach of cancel.
        final String token = tag == null ? null : tag.intern();
        FormBody.Builder form = session();
        // Reads pairs only while both halves exist; a trailing name with no value is dropped, e.g.
        // ("page", 2, "x") sends page=2 only.
        for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
            form.add(String.valueOf(nameValuePairs[i]), str(nameValuePairs[i + 1]));
        }
        mClient.newCall(request(service, form).tag(token).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, token, cb, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Runnable success = null;
                try (Response res = response) {
                    JSONObject obj = JSON.parseObject(res.body().string());
                    JSONObject data = obj == null ? null : obj.getJSONObject("data");
                    // Only a body with ret 200 and a data object counts as an answer; anything
                    // else, or an exception while reading, leaves success null and the callback
                    // gets onFinish alone.
                    if (data != null && obj.getIntValue("ret") == 200) {
                        int code = data.getIntValue("code");
                        String msg = data.getString("msg");
                        String[] info = info(data.get("info"));
                        // Built here and run later on the main thread, so all parsing stays on
                        // OkHttp's thread.
                        success = () -> cb.onSuccess(code, msg == null ? "" : msg, info);
                    }
                } catch (Exception e) {
                    // unreadable reply: a failure
                }
                deliver(call, token, cb, success);
            }
        });
    }

    /**
     * Cancels the calls sent with this tag: queued, running, and answered but not yet delivered.
     */
    public void cancel(String tag) {
        if (tag == null) {
            return;
        }
        String token = tag.intern();
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (token.equals(call.request().tag())) call.cancel();
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (token.equals(call.request().tag())) call.cancel();
        }
        // Also drops deliveries already posted for this tag, which OkHttp's cancel cannot reach.
        handler().removeCallbacksAndMessages(token);
    }

    /**
     * One bet, sent synchronously (call it off the main thread); returns the raw reply body.
     * unused is never sent.
     */
    public String touZhu(String service, String uid, String token, String unused, String biaoshi, String wanfaId,
                         String beishu, String money, String gameResult) throws IOException {
        FormBody.Builder form = new FormBody.Builder()
                .add("uid", str(uid)).add("token", str(token))
                .add("biaoshi", str(biaoshi)).add("wanfaId", str(wanfaId)).add("beishu", str(beishu))
                .add("money", str(money)).add("gameResult", str(gameResult));
        // Carries no tag, so cancel never reaches it, and an IOException goes straight to the
        // caller.
        try (Response res = mClient.newCall(request(service, form).build()).execute()) {
            return res.body().string();
        }
    }

    private static FormBody.Builder session() {
        CommonAppConfig config = CommonAppConfig.getInstance();
        return new FormBody.Builder().add("uid", str(config.getUid())).add("token", str(config.getToken()));
    }

    private static Request.Builder request(String service, FormBody.Builder form) {
        String host = CommonAppContext.sInstance.getString(R.string.host);
        return new Request.Builder().url(host + "/api/?service=" + service).post(form.build());
    }

    private static String[] info(Object value) {
        // An array keeps its elements, a single object becomes a one-element array, and null or
        // any other value gives an empty array; e.g. {"a":1} yields one string {"a":1}.
        JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
        if (value instanceof JSONObject) {
            array.add(value);
        }
        String[] info = new String[array.size()];
        for (int i = 0; i < info.length; i++) {
            info[i] = JSON.toJSONString(array.get(i));
        }
        return info;
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Posts to the main thread under the tag, so cancel can remove it; a canceled call delivers nothing. */
    private void deliver(Call call, String token, HttpCallback cb, Runnable success) {
        // Posted at the current uptime so it runs as soon as the main thread is free, with the tag
        // as token so cancel can remove it.
        handler().postAtTime(() -> {
            // Checked again when it runs, so a call canceled after this was posted still delivers
            // nothing.
            if (call.isCanceled()) {
                return;
            }
            try {
                if (success != null) {
                    success.run();
                }
            } finally {
                cb.onFinish();
            }
        }, token, SystemClock.uptimeMillis());
    }

    /** Made on first use (and again if the main Looper was replaced, as between Robolectric runs). */
    private synchronized Handler handler() {
        if (mHandler == null || mHandler.getLooper() != Looper.getMainLooper()) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
