/*
 * Base screen for a live room that owns the room's socket and passes on its traffic. connectRoom
 * first fetches the chat server address over HTTP. It then builds a SocketClient with this
 * activity as message and chat listener, connects with the game biaoshi when the game switch
 * allows one, and joins the room. Game ticks in onAllGameInfo go to whichever betting dialog is
 * open, and chat lines from onRoomChat are appended to the list set up by initChatList. onDestroy
 * closes the game subscription, cancels the socket-info request and disconnects.
 */
package com.zalmenix.live.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.GoodsBean
import com.zalmenix.common.bean.PublicGameInfoBean
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.interfaces.SendGameInfoListener
import com.zalmenix.common.utils.logInfo
import com.zalmenix.live.R
import com.zalmenix.live.bean.GlobalGiftBean
import com.zalmenix.live.bean.LiveBuyGuardMsgBean
import com.zalmenix.live.bean.LiveChatBean
import com.zalmenix.live.bean.LiveDanMuBean
import com.zalmenix.live.bean.LiveEnterRoomBean
import com.zalmenix.live.bean.LiveGiftPrizePoolWinBean
import com.zalmenix.live.bean.LiveLuckGiftWinBean
import com.zalmenix.live.bean.LiveReceiveGiftBean
import com.zalmenix.live.bean.LiveUserGiftBean
import com.zalmenix.live.dialog.LiveConfirmTouzhuDialogFragment
import com.zalmenix.live.dialog.LiveRoomTouzhuDialogFragment
import com.zalmenix.live.socket.SocketChatUtil
import com.zalmenix.live.socket.SocketClient
import com.zalmenix.live.socket.SocketGameUtil
import com.zalmenix.live.socket.SocketMessageListener
import com.zalmenix.live.socket.SocketSendBean

/**
 * A live room: holds the room's socket (game ticks for the betting dialogs, the room chat) and
 * shows the chat lines the room receives.
 */
abstract class LiveActivity : AbsActivity(), SocketMessageListener, SendGameInfoListener,
    SocketClient.ChatListener {
    /**
     * Null until the socket-info reply arrives and again after onDestroy. Every use goes through
     * ?., so calls made meanwhile are skipped without error.
     */
    protected var mSocketClient: SocketClient? = null
    /**
     * The subscribed game. It is set at connect time only when the game switch is on, and by
     * sendGameInfo. A non-empty value makes onDestroy send a close message for it.
     */
    private var mGameBiaoZhi = ""
    /**
     * Kept so that sendTzInfo posts its chat to the joined room.
     */
    private var mRoomId = ""
    /**
     * Null until initChatList runs. onRoomChat scrolls it to the newest line.
     */
    private var mChatList: RecyclerView? = null
    private val mChatAdapter = ChatAdapter()

    /**
     * Shows the room's chat lines in recyclerView.
     */
    protected fun initChatList(recyclerView: RecyclerView) {
        // Kept for scrolling, and a later call replaces the earlier list.
        mChatList = recyclerView
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mChatAdapter
    }

    /**
     * Opens the room's socket: joins room roomId (the anchor's uid) and, when the game switch is
     * on, subscribes to the room's game biaoshi.
     */
    protected fun connectRoom(roomId: String, biaoshi: String) {
        // Stored before the request, so the room is known once the socket exists.
        mRoomId = roomId
        // The socket is made only when this reply comes, so sendTzInfo and sendGameInfo do nothing
        // until then.
        CommonHttpUtil.getSocketInfo(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                // A non-zero code or an empty info means no socket is made, and nothing here tries
                // again.
                if (code == 0 && info.isNotEmpty()) {
                    // The first info entry carries the server address under chatserver.
                    val client = SocketClient(JSON.parseObject(info[0]).getString("chatserver"), this@LiveActivity)
                    client.setChatListener(this@LiveActivity)
                    mSocketClient = client
                    // With the switch off or an empty biaoshi, mGameBiaoZhi keeps its previous
                    // value and connect receives that value.
                    if (CommonAppConfig.getInstance().gameStatus && !TextUtils.isEmpty(biaoshi)) {
                        mGameBiaoZhi = biaoshi
                    }
                    // An empty biaoshi only connects.
                    client.connect(mGameBiaoZhi)
                    // roomId is the anchor uid the subclass passes in, and it is joined right
                    // after connect is requested.
                    client.joinRoom(roomId)
                }
            }
        })
    }

    /**
     * Announces a successful bet to the room ("<name>在<game>下注了<amount>元"); it shows up when the
     * server broadcasts it back.
     */
    fun sendTzInfo(bean: PublicGameInfoBean) {
        // Does nothing while the socket is null, so a bet placed before connection is not
        // announced.
        mSocketClient?.sendChat(mRoomId, bean.uname, bean.msgStr)
    }

    override fun sendGameInfo(biaoshi: String) {
        // Stored before the switch check, so onDestroy still sends a close for this game even when
        // no subscribe went out.
        mGameBiaoZhi = biaoshi
        if (!CommonAppConfig.getInstance().gameStatus) {
            return
        }
        // Subscribes to the game's ticks (the client connects first if it has to).
        mSocketClient?.sendGame(SocketSendBean().param("_method_", "gameinfo").param("caipiao", biaoshi))
    }

    override fun sendChangeGameInfo(biaoshi: String) {
        // Passes the possibly null socket straight to SocketChatUtil and leaves mGameBiaoZhi
        // unchanged.
        SocketChatUtil.sendCloseGameName(mSocketClient, biaoshi)
    }

    /**
     * Reaches here through the chat listener registered in connectRoom.
     */
    override fun onRoomChat(uname: String, content: String) {
        // Name and text are joined with a full-width colon, so u1 saying hi shows as "u1：hi".
        mChatAdapter.add("$uname：$content")
        // itemCount - 1 is the row just added. When no list is attached yet, the line is still
        // kept in the adapter.
        mChatList?.scrollToPosition(mChatAdapter.itemCount - 1)
    }

    override fun onAllGameInfo(msg: String) {
        // Only the first entry's _method_ is checked, and the raw msg string is forwarded whole.
        val msgArray = JSON.parseObject(msg).getJSONArray("msg")
        // Drops messages whose msg array is absent or empty.
        if (msgArray.isNullOrEmpty()) return
        // The dialogs are found by fragment tag, so these tags must match the ones used when the
        // dialogs are shown.
        if (TextUtils.equals(msgArray.getJSONObject(0).getString("_method_"), "gameinfo")) {
            // The tick goes to whichever betting dialog is open; either may be absent.
            (supportFragmentManager.findFragmentByTag("LiveRoomTouzhuDialogFragment") as LiveRoomTouzhuDialogFragment?)
                ?.onAllGameInfo(msg)
            (supportFragmentManager.findFragmentByTag("LiveConfirmTouzhuDialogFragment") as LiveConfirmTouzhuDialogFragment?)
                ?.onAllGameInfo(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logInfo("LiveActivity onDestroy")
        // The close-game message has to go out before the socket is disconnected.
        if (!TextUtils.isEmpty(mGameBiaoZhi)) {
            mSocketClient?.let { SocketGameUtil.sendCloseGameName(it, mGameBiaoZhi) }
        }
        // Cancels the Get_Socket request in case connectRoom's reply is still pending.
        CommonHttpUtil.cancel("Get_Socket")
        mSocketClient?.disConnect()
        // Cleared so any later call through ?. does nothing.
        mSocketClient = null
    }

    /**
     * Lines are only appended and never removed, so the list grows for the life of the screen.
     */
    private class ChatAdapter : RecyclerView.Adapter<ChatAdapter.VH>() {
        private val mList = mutableListOf<String>()

        fun add(line: String) {
            mList.add(line)
            // Reports only the new row rather than redrawing the whole list.
            notifyItemInserted(mList.size - 1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_live_chat, parent, false) as TextView)

        override fun onBindViewHolder(holder: VH, position: Int) {
            (holder.itemView as TextView).text = mList[position]
        }

        override fun getItemCount(): Int = mList.size

        class VH(itemView: TextView) : RecyclerView.ViewHolder(itemView)
    }

    // The room has no anchor-side features: the other socket callbacks are ignored.
    override fun addFakeFans(fakeFans: MutableList<LiveUserGiftBean>?) {}
    override fun onAnchorAcceptLinkMic() {}
    override fun onAnchorBusy() {}
    override fun onAnchorCloseLinkMic(touid: String?, uname: String?) {}
    override fun onAnchorInvalid() {}
    override fun onAnchorNotResponse() {}
    override fun onAnchorRefuseLinkMic() {}
    override fun onAudienceApplyLinkMic(u: UserBean?) {}
    override fun onAudienceCloseLinkMic(uid: String?, uname: String?) {}
    override fun onAudienceLinkMicExitRoom(touid: String?) {}
    override fun onAudienceSendLinkMicUrl(uid: String?, uname: String?, playUrl: String?) {}
    override fun onBuyGuard(bean: LiveBuyGuardMsgBean?) {}
    override fun onChangeTimeCharge(typeVal: Int) {}
    override fun onChat(bean: LiveChatBean?) {}
    override fun onConnect(successConn: Boolean) {}
    override fun onControlMicPosition(uid: String?, position: Int, status: Int) {}
    override fun onDisConnect() {}
    override fun onEnterRoom(bean: LiveEnterRoomBean?) {}
    override fun onGameEbb(obj: JSONObject?) {}
    override fun onGameHd(obj: JSONObject?) {}
    override fun onGameNz(obj: JSONObject?) {}
    override fun onGameZjh(obj: JSONObject?) {}
    override fun onGameZp(obj: JSONObject?) {}
    override fun onGlobalGift(bean: GlobalGiftBean?) {}
    override fun onKick(touid: String?) {}
    override fun onLeaveRoom(bean: UserBean?) {}
    override fun onLight() {}
    override fun onLinkMicAnchorApply(u: UserBean?, stream: String?) {}
    override fun onLinkMicAnchorBusy() {}
    override fun onLinkMicAnchorClose() {}
    override fun onLinkMicAnchorNotResponse() {}
    override fun onLinkMicAnchorPlayUrl(pkUid: String?, playUrl: String?) {}
    override fun onLinkMicAnchorRefuse() {}
    override fun onLinkMicPkApply(u: UserBean?, stream: String?) {}
    override fun onLinkMicPkBusy() {}
    override fun onLinkMicPkClose() {}
    override fun onLinkMicPkEnd(winUid: String?) {}
    override fun onLinkMicPkNotResponse() {}
    override fun onLinkMicPkRefuse() {}
    override fun onLinkMicPkStart(pkUid: String?) {}
    override fun onLiveEnd() {}
    override fun onLiveGoodsFloat(userName: String?) {}
    override fun onLiveGoodsShow(bean: GoodsBean?) {}
    override fun onLuckGiftWin(bean: LiveLuckGiftWinBean?) {}
    override fun onPrizePoolUp(level: String?) {}
    override fun onPrizePoolWin(bean: LiveGiftPrizePoolWinBean?) {}
    override fun onRedPack(liveChatBean: LiveChatBean?) {}
    override fun onSendDanMu(bean: LiveDanMuBean?) {}
    override fun onSendGift(bean: LiveReceiveGiftBean?, chatBean: LiveChatBean?) {}
    override fun onSendGiftPk(leftGift: Long, rightGift: Long) {}
    override fun onSetAdmin(toUid: String?, isAdmin: Int) {}
    override fun onShutUp(touid: String?, content: String?) {}
    override fun onSuperCloseLive() {}
    override fun onUpdateVotes(uid: String?, addVotes: String?, first: Int) {}
    override fun onVoiceRoomApplyUpMic() {}
    override fun onVoiceRoomDownMic(uid: String?, type: Int) {}
    override fun onVoiceRoomFace(uid: String?, faceIndex: Int) {}
    override fun onVoiceRoomHandleApply(toUid: String?, toName: String?, toAvatar: String?, position: Int) {}
    override fun onVoiceRoomPushSuccess(uid: String?, pull: String?, userStream: String?) {}
    override fun onlinkMicPlayGaming() {}
}
