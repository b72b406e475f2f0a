package com.zalmenix.live.socket;

/** Room-channel messages. The client may be null (no socket yet): then nothing is sent. */
public class SocketChatUtil {

    /** Same frame as {@link SocketGameUtil#sendCloseGameName}; tolerates a null client. */
    public static void sendCloseGameName(SocketClient client, String biaoshi) {
        SocketGameUtil.sendCloseGameName(client, biaoshi);
    }
}
