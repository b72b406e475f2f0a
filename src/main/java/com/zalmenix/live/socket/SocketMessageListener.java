/*
 * Lists the events a SocketClient turns incoming server messages into. They cover connection
 * state, chat, gifts and prize pools, guard purchases, and room control such as kicks and mutes.
 * They also cover link-mic and PK steps, voice-room seats and the game channels. There are no
 * default bodies, so every implementer must handle or stub each method.
 */
package com.zalmenix.live.socket;

import com.alibaba.fastjson.JSONObject;
import com.zalmenix.common.bean.GoodsBean;
import com.zalmenix.common.bean.UserBean;
import com.zalmenix.live.bean.GlobalGiftBean;
import com.zalmenix.live.bean.LiveBuyGuardMsgBean;
import com.zalmenix.live.bean.LiveChatBean;
import com.zalmenix.live.bean.LiveDanMuBean;
import com.zalmenix.live.bean.LiveEnterRoomBean;
import com.zalmenix.live.bean.LiveGiftPrizePoolWinBean;
import com.zalmenix.live.bean.LiveLuckGiftWinBean;
import com.zalmenix.live.bean.LiveReceiveGiftBean;
import com.zalmenix.live.bean.LiveUserGiftBean;

import java.util.List;

/**
 * Callbacks of {@link SocketClient}, all on the main thread. Deliberately a Java interface without
 * nullability annotations: its Kotlin implementers declare some parameters nullable and others not.
 * The client never passes null to onAllGameInfo nor to any String parameter.
 */
public interface SocketMessageListener {

    /** Text of a server message whose msg[0]._method_ is "gameinfo". */
    void onAllGameInfo(String msg);

    void addFakeFans(List<LiveUserGiftBean> fakeFans);

    void onAnchorAcceptLinkMic();

    void onAnchorBusy();

    void onAnchorCloseLinkMic(String touid, String uname);

    void onAnchorInvalid();

    void onAnchorNotResponse();

    void onAnchorRefuseLinkMic();

    void onAudienceApplyLinkMic(UserBean u);

    void onAudienceCloseLinkMic(String uid, String uname);

    void onAudienceLinkMicExitRoom(String touid);

    void onAudienceSendLinkMicUrl(String uid, String uname, String playUrl);

    void onBuyGuard(LiveBuyGuardMsgBean bean);

    void onChangeTimeCharge(int typeVal);

    void onChat(LiveChatBean bean);

    /** The connection opened (true) or could not be opened (false). */
    void onConnect(boolean successConn);

    void onControlMicPosition(String uid, int position, int status);

    /** An open connection was lost or closed by the server (not called after disConnect()). */
    void onDisConnect();

    void onEnterRoom(LiveEnterRoomBean bean);

    /**
     * The five game callbacks pass the parsed fastjson object, unlike onAllGameInfo, which passes
     * text, so each implementer reads the fields it needs itself.
     */
    void onGameEbb(JSONObject obj);

    void onGameHd(JSONObject obj);

    void onGameNz(JSONObject obj);

    void onGameZjh(JSONObject obj);

    void onGameZp(JSONObject obj);

    void onGlobalGift(GlobalGiftBean bean);

    void onKick(String touid);

    void onLeaveRoom(UserBean bean);

    void onLight();

    /**
     * Anchor link-mic and PK requests both carry the requester as a UserBean plus a stream String.
     */
    void onLinkMicAnchorApply(UserBean u, String stream);

    void onLinkMicAnchorBusy();

    void onLinkMicAnchorClose();

    void onLinkMicAnchorNotResponse();

    void onLinkMicAnchorPlayUrl(String pkUid, String playUrl);

    void onLinkMicAnchorRefuse();

    void onLinkMicPkApply(UserBean u, String stream);

    void onLinkMicPkBusy();

    void onLinkMicPkClose();

    void onLinkMicPkEnd(String winUid);

    void onLinkMicPkNotResponse();

    void onLinkMicPkRefuse();

    void onLinkMicPkStart(String pkUid);

    void onLiveEnd();

    void onLiveGoodsFloat(String userName);

    void onLiveGoodsShow(GoodsBean bean);

    void onLuckGiftWin(LiveLuckGiftWinBean bean);

    void onPrizePoolUp(String level);

    void onPrizePoolWin(LiveGiftPrizePoolWinBean bean);

    void onRedPack(LiveChatBean liveChatBean);

    void onSendDanMu(LiveDanMuBean bean);

    /**
     * One gift event carries two beans, so an implementer can update both the gift display and the
     * chat list from a single call.
     */
    void onSendGift(LiveReceiveGiftBean bean, LiveChatBean chatBean);

    /**
     * Both totals are longs, so sums above the int range still arrive whole.
     */
    void onSendGiftPk(long leftGift, long rightGift);

    void onSetAdmin(String toUid, int isAdmin);

    void onShutUp(String touid, String content);

    void onSuperCloseLive();

    /**
     * addVotes arrives as a String, not a number, so any arithmetic on it needs parsing by the
     * implementer.
     */
    void onUpdateVotes(String uid, String addVotes, int first);

    void onVoiceRoomApplyUpMic();

    void onVoiceRoomDownMic(String uid, int type);

    void onVoiceRoomFace(String uid, int faceIndex);

    /**
     * The target's name and avatar come with the uid, so the seat at position can be filled from
     * this call alone.
     */
    void onVoiceRoomHandleApply(String toUid, String toName, String toAvatar, int position);

    void onVoiceRoomPushSuccess(String uid, String pull, String userStream);

    void onlinkMicPlayGaming();
}
