/*
 * Plays one video handed over as JSON in the launching intent and shows more recommended videos
 * below it, loading one page at a time as the user scrolls past the end. Tapping a list entry
 * restarts the player with that entry and puts it into slot 0 of the adapter. The VIP button sends
 * users who are neither members nor tourists to the web shop, and a flag makes onResume re-check
 * membership when they come back. Each page load also fetches socket info; the first success
 * builds one SocketClient, which is only connected once sendGameInfo reports a game id. Incoming
 * "gameinfo" socket messages are passed to whichever betting dialogs are open, and every other
 * socket callback does nothing.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.HtmlConfig
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.activity.WebViewActivity
import com.zalmenix.common.bean.GoodsBean
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.bean.VideoBean
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.interfaces.CommonCallback
import com.zalmenix.common.interfaces.SendGameInfoListener
import com.zalmenix.common.utils.L
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.common.utils.logInfo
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
import com.zalmenix.live.dialog.LiveRoomGameDialogFragment
import com.zalmenix.live.dialog.LiveRoomTouzhuDialogFragment
import com.zalmenix.live.socket.SocketChatUtil
import com.zalmenix.live.socket.SocketClient
import com.zalmenix.live.socket.SocketGameUtil
import com.zalmenix.live.socket.SocketMessageListener
import com.zalmenix.live.socket.SocketSendBean
import com.zalmenix.main.R
import com.zalmenix.main.adapter.VideoAdapter
import com.zalmenix.main.custom.media.CustomJzvdStd
import com.zalmenix.main.custom.media.JZMediaExo
import com.zalmenix.main.http.MainHttpUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import java.util.Arrays

/**
 * One instance serves as load-more listener, socket message listener and game-info listener, so
 * paging, socket and game events all arrive here.
 */
class PlayVideoActivity : AbsActivity(), OnLoadMoreListener, SocketMessageListener,
    SendGameInfoListener {
    /**
     * Next page to request. It starts at 1 and advances only after a page that has data, so a
     * failed or empty load retries the same page next time.
     */
    private var mPage = 1
    /**
     * Created lazily on first use in main; item taps go to onItemClick and the game entry goes to
     * onGameClick.
     */
    private val mVideoAdapter: VideoAdapter by lazy { VideoAdapter(this::onItemClick,this::onGameClick) }
    private fun onGameClick(){
        val fragment = LiveRoomGameDialogFragment()
        fragment.show(supportFragmentManager, "LiveRoomGameDialogFragment")
    }
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var jzVideo: CustomJzvdStd
    /**
     * Stays null until the first successful getSocketInfo. It is created without connecting and is
     * connected only in sendGameInfo.
     */
    private var mSocketClient: SocketClient? = null
    /**
     * Set on the first connect in sendGameInfo and never reset, so later calls send game requests
     * instead of connecting again.
     */
    private var isConnect = false
    /**
     * Last game id given to sendGameInfo. While it is empty, onDestroy sends no close-game
     * message.
     */
    private var mGameBiaoZhi = ""
    /**
     * True from the tap on open-VIP until the next onResume, which then fetches user info again to
     * see whether membership changed.
     */
    private var isClickOpenVip = false

    override fun getLayoutId(): Int = R.layout.activity_play_video

    /**
     * Order matters: initVideo binds jzVideo before startVideo uses it, and smartRefreshLayout is
     * bound before loadData, whose callback reads it. The passed video is added first, so it heads
     * the list ahead of the recommendations.
     */
    override fun main() {
        super.main()
        initVideo()
        val json = intent.getStringExtra(VIDEO_INFO) ?: ""
        val videoBean = Gson().fromJson(json, VideoBean::class.java)
        startVideo(videoBean.thumb, videoBean.href, videoBean.isvip)
        initSmartRefreshLayout()
        initRecyclerView()
        mVideoAdapter.addData(videoBean)
        loadData()
        initListener()
    }

    private fun initListener() {
        // Members only get a toast; everyone else goes to openVIP.
        findViewById<ImageView>(R.id.btn_open_vip_img).setOnClickListener {
            if(CommonAppConfig.getInstance().isVip){
                ToastUtil.show(WordUtil.getString(R.string.vip_member))
                return@setOnClickListener
            }
            openVIP()
        }
    }

    /**
     * Tourist accounts only get a toast asking them to bind a phone. Other users set
     * isClickOpenVip before leaving, so onResume knows to re-check VIP status.
     */
    fun openVIP() {
        if (CommonAppConfig.getInstance().isTourist) {
            //游客
            ToastUtil.show(WordUtil.getString(R.string.please_bind_phone))
        } else {
            isClickOpenVip = true
            //跳转充值VIP
            WebViewActivity.forward(mContext, HtmlConfig.SHOP)
        }
    }

    /**
     * The refresh layout calls this when the user scrolls past the last item, and it requests page
     * mPage.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }

    /**
     * Requests one page of recommendations and the socket info side by side. The two callbacks do
     * not depend on each other, so it does not matter which one finishes first.
     */
    private fun loadData() {
        MainHttpUtil.getRecommendVideoList(mPage, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<out String>?) {
                if (code == 0 && info != null && info.isNotEmpty()) {
                    // info holds one JSON string per element, and Arrays.toString joins them as
                    // "[a, b]", which parses as a JSON array. For example, two elements give a
                    // two-item list of VideoBean.
                    val list = Gson().fromJson<List<VideoBean>>(
                        Arrays.toString(info),
                        object : TypeToken<List<VideoBean>>() {}.type
                    )
                    mVideoAdapter.addAllList(list)

                    // Only a load-more in progress is finished. The 300 is a delay in milliseconds
                    // before the footer closes.
                    if (smartRefreshLayout.isLoading) {
                        smartRefreshLayout.finishLoadMore(300)
                    }
                    mPage++
                } else {
                    // The first load from main is not a load-more, so an empty first page does not
                    // mark the list as finished. An error code only ends this load-more.
                    if (smartRefreshLayout.isLoading) {
                        // Code 0 with empty info counts as the end of the data and switches the
                        // footer to its no-more state; any other code marks this load as failed,
                        // so the user can scroll again to retry.
                        if (code == 0) smartRefreshLayout.finishLoadMoreWithNoMoreData() else smartRefreshLayout.finishLoadMore(false)
                    }
                }
            }
        })
        // This runs on every page load, and the first success creates mSocketClient for the first
        // element's "chatserver" address; later pages keep that client.
        CommonHttpUtil.getSocketInfo(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                // The null check keeps the first client. info[0] must parse as a JSON object that
                // has a "chatserver" field.
                if (code == 0 && info.isNotEmpty() && mSocketClient == null) {
                    mSocketClient =
                        SocketClient(JSON.parseObject(info[0]).getString("chatserver"), this@PlayVideoActivity)
                    logInfo("ActivityGameTz socket connect")
                }
            }

        })
    }


    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mVideoAdapter
    }

    private fun initSmartRefreshLayout() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout)
        // Pull-to-refresh is off and only load-more is used; load-more does not fire while the
        // content is shorter than the view.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
    }

    /**
     * Releases the current player before setting up the new source, then replaces adapter slot 0
     * so the tapped video heads the list.
     */
    private fun onItemClick(data: VideoBean) {
        Jzvd.releaseAllVideos()
        startVideo(data.thumb, data.href, data.isvip)
        jzVideo.showVipDialog(8)
        mVideoAdapter.setData(0, data)
    }

    private fun initVideo() {
        jzVideo = findViewById(R.id.jz_video)
    }

    private fun startVideo(thumb: String?, videoUrl: String?, isVip: String?) {
        // The player is VIP-only only when isVip is exactly "1"; any other value, including null,
        // plays as free.
        jzVideo.isVipVideo = "1" == isVip
        val jzDataSource = JZDataSource(videoUrl, "")
        // Uses JZMediaExo as the media engine, and the data source gets an empty title.
        jzVideo.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
        ImgLoader.display(this, thumb, jzVideo.posterImageView)
        jzVideo.startVideo()
    }

    override fun onBackPressed() {
        // Jzvd gets the first chance to handle back, for example to leave fullscreen; the activity
        // closes only when Jzvd returns false.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }


    override fun onResume() {
        super.onResume()
        // Resumes playback that onPause paused.
        Jzvd.goOnPlayOnResume()
        if (isClickOpenVip) {
            // Cleared before the request, so later resumes do not check again.
            isClickOpenVip = false
            MainHttpUtil.getBaseInfo(object : CommonCallback<UserBean>() {
                // Decides from CommonAppConfig's isVip, not from the returned bean.
                override fun callback(bean: UserBean) {
                    if (CommonAppConfig.getInstance().isVip) {
                        jzVideo.continuePlaying()
                    } else {
                        ToastUtil.show(getString(R.string.please_open_vip))
                    }
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    /**
     * Releases the player and cancels pending requests by their tags. The close-game message is
     * sent before disConnect, while the client can still send.
     */
    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
        MainHttpUtil.cancel("GET_RECOMMEND_VIDEO_LIST")
        if (!TextUtils.isEmpty(mGameBiaoZhi)) {
            mSocketClient?.let { SocketGameUtil.sendCloseGameName(it, mGameBiaoZhi) }
        }
        CommonHttpUtil.cancel("Get_Socket")
        mSocketClient?.disConnect()
    }

    companion object {
        private const val VIDEO_INFO = "video_info"
        /**
         * videoInfo must be a VideoBean serialised as JSON, because main parses it with Gson.
         */
        fun forward(context: Context, videoInfo: String) {
            val intent = Intent(context, PlayVideoActivity::class.java)
            intent.putExtra(VIDEO_INFO, videoInfo)
            context.startActivity(intent)
        }
    }

    override fun sendGameInfo(biaoshi: String) {
        // The id is stored even when the method then returns early, so onDestroy can still close
        // that game.
        mGameBiaoZhi = biaoshi
        logInfo("PlayVideoActivity biaoshi:" + biaoshi,"Sunday")
        // Does nothing while game status is off in CommonAppConfig or before the socket client
        // exists.
        if (!CommonAppConfig.getInstance().gameStatus) {
            return
        }
        if (mSocketClient == null) {
            return
        }
        // The first call connects the socket, later calls request the game info
        if (!isConnect) {
            logInfo("mSocketClient connect")
            mSocketClient?.connect(biaoshi)
            isConnect = true
        } else {
            // Safe to use !! here because the null check above returned early.
            mSocketClient!!.sendGame(SocketSendBean().param("_method_", "gameinfo").param("caipiao", biaoshi))
        }
    }
    override fun sendChangeGameInfo(biaoshi: String) {
        // Tells the server to close game biaoshi when the user switches games; mGameBiaoZhi is
        // left unchanged.
        SocketChatUtil.sendCloseGameName(mSocketClient, biaoshi)
    }

    /**
     * This and the other empty callbacks below mean the screen ignores live-room, link-mic,
     * voice-room, gift and chat events; onAllGameInfo is the only one that does any work.
     */
    override fun onAnchorNotResponse() {

    }

    override fun onAudienceLinkMicExitRoom(touid: String) {

    }

    override fun onAnchorAcceptLinkMic() {

    }

    override fun onAnchorInvalid() {

    }

    override fun onlinkMicPlayGaming() {

    }

    override fun onAnchorBusy() {

    }

    override fun onAnchorRefuseLinkMic() {

    }

    override fun onAudienceCloseLinkMic(uid: String, uname: String) {

    }

    override fun onAudienceSendLinkMicUrl(uid: String, uname: String, playUrl: String) {

    }

    override fun onAnchorCloseLinkMic(touid: String, uname: String) {

    }

    override fun onAudienceApplyLinkMic(u: UserBean?) {

    }

    override fun onGameHd(obj: JSONObject?) {

    }

    override fun onGameZp(obj: JSONObject?) {

    }

    override fun onGameNz(obj: JSONObject?) {

    }

    override fun onGameEbb(obj: JSONObject?) {

    }

    override fun onGameZjh(obj: JSONObject?) {

    }

    override fun onUpdateVotes(uid: String, addVotes: String, first: Int) {

    }

    override fun onLiveEnd() {

    }

    override fun onLiveGoodsFloat(userName: String) {

    }

    override fun onSuperCloseLive() {

    }

    override fun onLuckGiftWin(bean: LiveLuckGiftWinBean?) {

    }

    override fun onVoiceRoomDownMic(uid: String?, position: Int) {

    }

    override fun onVoiceRoomHandleApply(toUid: String?, toName: String?, toAvatar: String?, position: Int) {

    }

    override fun onVoiceRoomApplyUpMic() {

    }

    override fun onVoiceRoomFace(uid: String?, faceIndex: Int) {

    }

    override fun onShutUp(touid: String?, content: String?) {

    }

    override fun onSendGiftPk(leftGift: Long, rightGift: Long) {

    }

    override fun onLinkMicPkClose() {

    }

    override fun onLinkMicAnchorPlayUrl(pkUid: String?, playUrl: String?) {

    }

    override fun onLinkMicPkNotResponse() {

    }

    override fun onLinkMicPkRefuse() {

    }

    override fun onLinkMicPkApply(u: UserBean?, stream: String?) {

    }

    override fun onLinkMicPkEnd(winUid: String?) {

    }

    override fun onLinkMicAnchorBusy() {

    }

    override fun onLinkMicAnchorClose() {

    }

    override fun onVoiceRoomPushSuccess(uid: String?, pull: String?, userStream: String?) {

    }

    override fun onLinkMicPkBusy() {

    }

    override fun onLinkMicAnchorNotResponse() {

    }

    override fun onKick(touid: String?) {

    }

    override fun onLinkMicPkStart(pkUid: String?) {

    }

    override fun onLinkMicAnchorRefuse() {

    }

    override fun onLinkMicAnchorApply(u: UserBean?, userStream: String?) {

    }

    override fun onSetAdmin(toUid: String?, isAdmin: Int) {

    }

    override fun onPrizePoolUp(level: String) {

    }

    override fun onPrizePoolWin(bean: LiveGiftPrizePoolWinBean?) {

    }

    override fun onBuyGuard(bean: LiveBuyGuardMsgBean?) {

    }

    override fun onSendDanMu(bean: LiveDanMuBean?) {

    }

    override fun onChangeTimeCharge(typeVal: Int) {

    }

    override fun onLeaveRoom(u: UserBean?) {

    }

    override fun onLiveGoodsShow(bean: GoodsBean?) {

    }

    override fun onAllGameInfo(msg: String) {
        L.e("PlayVideoActivity 收到socket--->${msg}")
        // Expects a JSON object whose "msg" array holds at least one object. Only the first
        // element's _method_ is read, and only "gameinfo" messages are forwarded.
        val jsonObject = JSON.parseObject(msg)
        val msgArray = jsonObject.getJSONArray("msg")
        val method = msgArray.getJSONObject(0).getString("_method_")
        if (TextUtils.equals(method, "gameinfo")) {
            processGameTimeInfo(msg)
        }
    }

    private fun processGameTimeInfo(msg: String) {
        // Looks up both betting dialogs by tag, and either one may be absent. The same message
        // goes to both, so an open selection dialog and an open confirm dialog both get the
        // update.
        val touzhuDialog = supportFragmentManager.findFragmentByTag("LiveRoomTouzhuDialogFragment") as LiveRoomTouzhuDialogFragment?
        touzhuDialog?.onAllGameInfo(msg)
        val confirmDialog = supportFragmentManager.findFragmentByTag("LiveConfirmTouzhuDialogFragment") as LiveConfirmTouzhuDialogFragment?
        confirmDialog?.onAllGameInfo(msg)
    }

    override fun onEnterRoom(bean: LiveEnterRoomBean?) {

    }

    override fun addFakeFans(beans: MutableList<LiveUserGiftBean?>?) {

    }

    /**
     * Connection results are not tracked here; isConnect is set as soon as connect is called, not
     * when the connection succeeds.
     */
    override fun onConnect(successConn: Boolean) {

    }

    override fun onSendGift(bean: LiveReceiveGiftBean?, chatBean: LiveChatBean?) {

    }

    /**
     * A disconnect is ignored and isConnect stays true, so sendGameInfo keeps sending on the same
     * client rather than reconnecting.
     */
    override fun onDisConnect() {

    }

    override fun onGlobalGift(bean: GlobalGiftBean?) {

    }

    override fun onRedPack(liveChatBean: LiveChatBean?) {

    }

    override fun onChat(bean: LiveChatBean?) {

    }

    override fun onLight() {

    }

    override fun onControlMicPosition(liveUid: String?, position: Int, status: Int) {

    }
}
