package com.zalmenix.live.socket;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The game / room socket: an OkHttp WebSocket to the "chatserver" url. Every callback reaches the
 * listeners on the main thread; nothing is delivered after {@link #disConnect()}.
 * <ul>
 * <li>The connection opens on the first {@link #connect}, {@link #sendGame}, {@link #joinRoom} or
 * {@link #sendChat}; frames sent before it is open are queued. A lost connection is reopened by
 * the next such call, which first replays the game subscriptions and the joined room.</li>
 * <li>{@link #disConnect()} is final: later calls on this instance do nothing.</li>
 * </ul>
 */
public class SocketClient {

    /** Room chat lines ({"_method_":"SendMsg"} broadcasts of the joined room); never null arguments. */
    public interface ChatListener {
        void onRoomChat(String uname, String content);
    }

    private static OkHttpClient sOkHttpClient;

    private static synchronized OkHttpClient okHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .build();
        }
        return sOkHttpClient;
    }

    private final String mUrl;
    private final SocketMessageListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mGames = new LinkedHashSet<>();
    private ChatListener mChatListener;
    private String mRoomId;
    private WebSocket mWebSocket;
    private boolean mOpened;
    private volatile boolean mClosed;

    public SocketClient(String url, SocketMessageListener listener) {
        mUrl = url;
        mListener = listener;
    }

    public void setChatListener(ChatListener listener) {
        mChatListener = listener;
    }

    /** Connects and subscribes to that game's ticks (an empty biaoshi only connects). */
    public void connect(String biaoshi) {
        if (biaoshi == null || biaoshi.isEmpty()) {
            open();
        } else {
            sendGame(new SocketSendBean().param("_method_", "gameinfo").param("caipiao", biaoshi));
        }
    }

    public void sendGame(SocketSendBean bean) {
        send(bean);
    }

    /** {"_method_":"joinRoom","roomid":roomId}; the room's SendMsg broadcasts then reach the ChatListener. */
    public void joinRoom(String roomId) {
        send(new SocketSendBean().param("_method_", "joinRoom").param("roomid", roomId));
    }

    /** {"_method_":"SendMsg","roomid","ct","uname"}; the line is shown when the server broadcasts it back. */
    public void sendChat(String roomId, String uname, String content) {
        send(new SocketSendBean().param("_method_", "SendMsg").param("roomid", roomId)
                .param("ct", content).param("uname", uname));
    }

    /**
     * Sends one frame. "gameinfo" / "joinRoom" are remembered (replayed on reconnect), "closeGame"
     * forgets the game and never opens a connection by itself.
     */
    public boolean send(SocketSendBean bean) {
        if (mClosed || bean == null) {
            return false;
        }
        String method = bean.get("_method_");
        boolean replayable = false;
        if ("gameinfo".equals(method)) {
            mGames.add(bean.get("caipiao"));
            replayable = true;
        } else if ("joinRoom".equals(method)) {
            mRoomId = bean.get("roomid");
            replayable = true;
        } else if ("closeGame".equals(method)) {
            mGames.remove(bean.get("caipiao"));
            if (mWebSocket == null) {
                return false;
            }
        }
        if (mWebSocket == null) {
            open();
            if (mWebSocket == null) {
                return false;
            }
            if (replayable) {
                return true;
            }
        }
        return mWebSocket.send(bean.create());
    }

    public boolean isConnected() {
        return mOpened && mWebSocket != null && !mClosed;
    }

    /** Closes the connection; queued frames (e.g. closeGame) still go out first. Nothing is delivered afterwards. */
    public void disConnect() {
        mClosed = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
        mOpened = false;
        mGames.clear();
        mRoomId = null;
    }

    private void open() {
        if (mClosed || mWebSocket != null || mUrl == null || mUrl.isEmpty()) {
            return;
        }
        mOpened = false;
        Request request;
        try {
            request = new Request.Builder().url(mUrl).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        mWebSocket = okHttpClient().newWebSocket(request, new Callback());
        for (String game : mGames) {
            mWebSocket.send(new SocketSendBean().param("_method_", "gameinfo").param("caipiao", game).create());
        }
        if (mRoomId != null) {
            mWebSocket.send(new SocketSendBean().param("_method_", "joinRoom").param("roomid", mRoomId).create());
        }
    }

    /** Runs r on the main thread if ws is still this client's socket and disConnect was not called. */
    private void post(final WebSocket ws, final Runnable r) {
        if (mClosed) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mClosed && ws == mWebSocket) {
                    r.run();
                }
            }
        });
    }

    private void lost(WebSocket ws) {
        boolean wasOpen = mOpened;
        mWebSocket = null;
        mOpened = false;
        ws.cancel();
        if (wasOpen) {
            mListener.onDisConnect();
        } else {
            mListener.onConnect(false);
        }
    }

    private void dispatch(String text) {
        JSONArray msg;
        String method;
        try {
            JSONObject obj = JSON.parseObject(text);
            msg = obj == null ? null : obj.getJSONArray("msg");
            if (msg == null || msg.isEmpty() || !(msg.get(0) instanceof JSONObject)) {
                return;
            }
            method = msg.getJSONObject(0).getString("_method_");
        } catch (RuntimeException e) {
            return;
        }
        if ("gameinfo".equals(method)) {
            mListener.onAllGameInfo(text);
        } else if ("SendMsg".equals(method) && mChatListener != null) {
            List<String[]> lines = new ArrayList<>();
            for (Object o : msg) {
                if (!(o instanceof JSONObject)) {
                    continue;
                }
                JSONObject m = (JSONObject) o;
                String room = m.getString("roomid");
                if (mRoomId != null && room != null && !room.isEmpty() && !room.equals(mRoomId)) {
                    continue;
                }
                lines.add(new String[]{nonNull(m.getString("uname")), nonNull(m.getString("ct"))});
            }
            for (String[] line : lines) {
                if (mClosed || mChatListener == null) {
                    return;
                }
                mChatListener.onRoomChat(line[0], line[1]);
            }
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private class Callback extends WebSocketListener {
        @Override
        public void onOpen(final WebSocket ws, Response response) {
            post(ws, new Runnable() {
                @Override
                public void run() {
                    mOpened = true;
                    mListener.onConnect(true);
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, final String text) {
            post(ws, new Runnable() {
                @Override
                public void run() {
                    dispatch(text);
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(final WebSocket ws, int code, String reason) {
            post(ws, new Runnable() {
                @Override
                public void run() {
                    lost(ws);
                }
            });
        }

        @Override
        public void onFailure(final WebSocket ws, Throwable t, Response response) {
            post(ws, new Runnable() {
                @Override
                public void run() {
                    lost(ws);
                }
            });
        }
    }
}
