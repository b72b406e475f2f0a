/*
 * Sends one closeGame frame through a SocketClient, built with SocketSendBean; a null client makes
 * the call return without sending anything.
 */
package com.zalmenix.live.socket;

/** Game-channel messages. */
public class SocketGameUtil {

    /** Tells the server to stop that game's updates: {"_method_":"closeGame","caipiao":biaoshi}. Call before disConnect(). */
    public static void sendCloseGameName(SocketClient client, String biaoshi) {
        if (client == null) {
            return;
        }
        client.send(new SocketSendBean().param("_method_", "closeGame").param("caipiao", biaoshi));
    }
}
