/*
 * Drives a screen where the user picks items on tabbed pages, sets a per-item price and submits
 * them for one game. The game is identified by the id, key and name passed through forward. On
 * start it requests the balance, the play methods and the socket address. The play-method response
 * builds the tab pages, the latest result row and the price list. Pages report selections through
 * updateTz, and the input dialog reports a price through updatePrice. The socket's onAllGameInfo
 * ticks drive the countdown and trigger result refreshes. submitTz turns the selections into
 * TzBean entries for a confirm dialog, which is also kept so ticks can be forwarded to it.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.Coinimg
import com.zalmenix.common.bean.GameInfoBean
import com.zalmenix.common.bean.GamePlayInfo
import com.zalmenix.common.bean.GoodsBean
import com.zalmenix.common.bean.LotteryResult
import com.zalmenix.common.bean.PublicGameInfoBean
import com.zalmenix.common.bean.TzBean
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.bean.Wanfa
import com.zalmenix.common.custom.FreeTextView
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.logInfo
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.adapter.TzResultAdapter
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
import com.zalmenix.live.socket.SocketClient
import com.zalmenix.live.socket.SocketGameUtil
import com.zalmenix.live.socket.SocketMessageListener
import com.zalmenix.main.R
import com.zalmenix.main.adapter.GamePriceAdapter
import com.zalmenix.main.adapter.TzPagerAdapter
import com.zalmenix.main.dialog.TzInputDialogFragment
import com.zalmenix.main.fragment.GameTzFragment

import org.json.JSONObject

/**
 * Listens to the socket only for onAllGameInfo; every other SocketMessageListener callback has an
 * empty body.
 */
class ActivityGameTz : AbsActivity(), SocketMessageListener {

    /**
     * Assigned only in the play-method success callback; reading it earlier throws, which is why
     * the tab and price setup runs from that callback.
     */
    private lateinit var mGamePlayInfo: GamePlayInfo
    private lateinit var mediator: TabLayoutMediator
    /**
     * Coin text from the latest balance response, handed to the input dialog; empty until the
     * first response arrives.
     */
    private var mBalance = ""
    private lateinit var mNoteText: TextView
    private lateinit var mViewPager: ViewPager2
    private lateinit var mPriceText: TextView
    private lateinit var mBalanceText: TextView
    private lateinit var mBtnInputEdit: TextView
    /**
     * Replaced wholesale by updateTz, so its size is always the current selection count.
     */
    private val mTzList = mutableListOf<Wanfa>()
    private var mSocketClient: SocketClient? = null
    private var mGameId = ""
    /**
     * Game key used to request play methods and results, to connect and close the socket game, to
     * filter socket ticks and to tag every submitted entry.
     */
    private var mGameBiaoZhi = ""
    private var mGameName = ""
    /**
     * The shown total is always currentNote times currentPrice; for example 3 selections at 10
     * each gives 30.
     */
    private var currentNote = 0
    private var currentPrice = 0
    /**
     * Kept after showing so onAllGameInfo can forward countdown ticks to the confirm dialog.
     */
    private var mDialogFragment: LiveConfirmTouzhuDialogFragment? = null
    private lateinit var mGroup: Group
    private lateinit var mBenqi: TextView
    private lateinit var mEndTime: TextView

    companion object {

        /**
         * The extra keys must match the ones main reads, or the screen starts with empty id, key
         * and name.
         */
        fun forward(context: Context, gameId: String, biaozhi: String, name: String) {
            val intent = Intent(context, ActivityGameTz::class.java)
            intent.putExtra("game_id", gameId)
            intent.putExtra("game_biao_shi", biaozhi)
            intent.putExtra("game_name", name)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_tz
    }

    /**
     * Views are bound before initListener uses them, and extras are read before loadData, because
     * its requests send mGameId and mGameBiaoZhi.
     */
    override fun main() {
        mBalanceText = findViewById(R.id.balance)
        mNoteText = findViewById(R.id.note)
        mNoteText.text = "0"
        mPriceText = findViewById(R.id.price)
        mPriceText.text = "0"
        mBtnInputEdit = findViewById(R.id.input_money_edit)
        mGroup = findViewById(R.id.group_diamond)
        mBenqi = findViewById(R.id.time_2)
        mEndTime = findViewById(R.id.end_time)
        // A missing extra becomes an empty string rather than null.
        mGameId = intent.getStringExtra("game_id").orEmpty()
        mGameBiaoZhi = intent.getStringExtra("game_biao_shi").orEmpty()
        mGameName = intent.getStringExtra("game_name").orEmpty()
        title = mGameName
        initListener()
        loadData()
    }

    /**
     * Reads "coin" from the first info element when code is 0; any other code leaves the shown
     * balance unchanged. Runs on load and again after each successful payment in submitTz.
     */
    private fun getBalance() {
        logInfo("ActivityGameTz getBalance================")
        CommonHttpUtil.getBalance(object : HttpCallback() {

            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                if (code == 0) {
                    val data = JSON.parseObject(info[0])
                    val coin = data.getString("coin")
                    mBalance = coin
                    mBalanceText.text = coin
                }
            }
        })
    }

    /**
     * Fires three independent requests with no ordering between them, so the screen must tolerate
     * the socket ticking before the tabs exist.
     */
    private fun loadData() {
        getBalance()
        CommonHttpUtil.getPlayMethod(mGameId, mGameBiaoZhi, object : HttpCallback() {

            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                if (code == 0 && info.isNotEmpty()) {
                    val data = info[0]
                    mGamePlayInfo = JSON.parseObject(data, GamePlayInfo::class.java)
                    initTabLayoutAndViewPager2()
                    // Takes the first sqkj entry as the latest result and requires the list to be
                    // non-null and non-empty. Its opencode "3,5,1" splits into three items for the
                    // result row.
                    val expect = mGamePlayInfo.sqkj!![0].expect
                    val lot = mGamePlayInfo.sqkj!![0].opencode.split(",")
                    initRecyclerViewResult(expect, lot)
                    initRecyclerView()
                } else {
                    ToastUtil.show(msg)
                }
            }
        })
        CommonHttpUtil.getSocketInfo(object : HttpCallback() {

            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                if (code == 0 && info.isNotEmpty()) {
                    val chatServer = JSON.parseObject(info[0]).getString("chatserver")
                    // The activity is passed as the listener, so socket events arrive in the
                    // callbacks below; connect is given the game key.
                    mSocketClient = SocketClient(chatServer, this@ActivityGameTz)
                    mSocketClient?.connect(mGameBiaoZhi)
                    logInfo("ActivityGameTz socket connect")
                }
            }
        })
    }


    /**
     * Installs a new adapter on each call, so the same method serves the first load and each later
     * result refresh from getOpenCp.
     */
    private fun initRecyclerViewResult(expect: String, lot: List<String>) {
        findViewById<RecyclerView>(R.id.recycler_view_result).adapter =
            TzResultAdapter(lot)

        // The label joins the result's expect value, two spaces and the awarded string.
        findViewById<TextView>(R.id.time_1).text = StringUtil.contact(expect, "  " ,getString(R.string.awarded))
    }


    /**
     * Lazy, so the adapter is created on first use in initRecyclerView; each price item tap is
     * routed to onPriceItemClick.
     */
    private val mPriceAdapter: GamePriceAdapter by lazy { GamePriceAdapter { onPriceItemClick(it) } }
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mPriceAdapter
        mPriceAdapter.setListData(mGamePlayInfo.coinimg)
    }

    /**
     * The coin text must parse as an Int. With 4 selections and coin "5", the total becomes 20 and
     * the input button shows 5.
     */
    private fun onPriceItemClick(data: Coinimg) {
        currentPrice = data.coin.toInt()
        mPriceText.text = (currentNote * currentPrice).toString()
        mBtnInputEdit.text = currentPrice.toString()
    }

    private fun initListener() {
        mBtnInputEdit.setOnClickListener {
            // Hides the group while the input dialog is open; updatePrice makes it visible again
            // when a price comes back.
            mGroup.visibility=View.INVISIBLE
            // The dialog receives the current count, price and balance text, so it opens with the
            // values this screen shows.
            TzInputDialogFragment(currentNote, currentPrice, mBalance).show(
                supportFragmentManager, "TzInputDialogFragment"
            )
        }
        findViewById<ImageView>(R.id.btn_reset).setOnClickListener {
            resetTz()
        }
        findViewById<FreeTextView>(R.id.btn_submit).setOnClickListener {
            // Submits with the price already chosen, whether it came from a price item or from the
            // input dialog.
            submitTz(currentPrice)
        }
        findViewById<ImageView>(R.id.btn_phone_select).setOnClickListener {
            autoTz()
        }
    }

    override fun onResume() {
        super.onResume()
        logInfo("ActivityGameTz onResume")
    }

    private fun autoTz() {
        // Finds the current page's fragment through the "f" plus item id tag that ViewPager2's
        // FragmentStateAdapter gives its pages. This only matches when the item id equals the
        // position, which is the default unless getItemId is overridden. Before the play-method
        // response there are no pages, and the tap does nothing.
        if (!::mViewPager.isInitialized) return
        (supportFragmentManager.findFragmentByTag("f" + mViewPager.currentItem) as GameTzFragment).autoTz()
    }

    /**
     * Uses the same "f" plus current item tag lookup as autoTz and returns early before the pages
     * exist.
     */
    private fun resetTz() {
        if (!::mViewPager.isInitialized) return
        (supportFragmentManager.findFragmentByTag("f" + mViewPager.currentItem) as GameTzFragment).clearChecked()
    }

    /**
     * Builds one page and one tab per wanfa group, titled by the wanfaname of the group's first
     * entry. Each group must therefore be non-null and non-empty.
     */
    private fun initTabLayoutAndViewPager2() {
        // The pager and tab ids come from the live module's R class, not this module's.
        mViewPager = findViewById(com.zalmenix.live.R.id.view_pager)
        val tabLayout = findViewById<TabLayout>(com.zalmenix.live.R.id.tab_layout)
        val titles = mutableListOf<String>()
        val wanfa = mGamePlayInfo.wanfa!!
        for (i in wanfa.indices) {
            val info: List<Wanfa> = wanfa[i]!!
            titles.add(info[0].wanfaname)
        }
        mViewPager.adapter = TzPagerAdapter(this, wanfa.size, wanfa)
        // The mediator is kept in a field so onDestroy can detach it; titles are looked up by page
        // position.
        mediator = TabLayoutMediator(tabLayout, mViewPager) { tab, position -> tab.text = titles[position] }
        mediator.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        logInfo("ActivityGameTz onDestroy")
        // The close message is sent before disConnect below, while the socket is still open.
        mSocketClient?.let { SocketGameUtil.sendCloseGameName(it, mGameBiaoZhi) }
        // Cancels pending requests by tag so their callbacks do not touch this finished screen.
        CommonHttpUtil.cancel("getBalance")
        CommonHttpUtil.cancel("Game_Play")
        CommonHttpUtil.cancel("Get_Socket")
        // The mediator exists only if the play-method response arrived before the screen closed.
        if (::mediator.isInitialized) {
            mediator.detach()
        }
        mSocketClient?.disConnect()
    }

    /**
     * Copies the given list instead of keeping a reference, then refreshes the count and total
     * from it.
     */
    fun updateTz(list: List<Wanfa>) {
        mTzList.clear()
        mTzList.addAll(list)
        currentNote = mTzList.size
        mNoteText.text = currentNote.toString()
        mPriceText.text = (currentNote * currentPrice).toString()
    }

    /**
     * Stores the price, updates the button and total, and shows the group hidden when the input
     * dialog opened.
     */
    fun updatePrice(price: Int) {
        currentPrice = price
        mBtnInputEdit.text = currentPrice.toString()
        mPriceText.text = (currentPrice * currentNote).toString()
        mGroup.visibility=View.VISIBLE
    }

    /**
     * A zero product covers both no selections and a zero price. For example, 0 selections at 10
     * each shows the toast and nothing is sent.
     */
    fun submitTz(price: Int) {
        currentPrice = price
        if (currentPrice * currentNote == 0) {
            ToastUtil.show(getString(R.string.bet_money))
            return
        }
        val tzList = mutableListOf<TzBean>()
        mTzList.forEach {
            // Each selection becomes one TzBean carrying its id as Int, a fixed label string, its
            // wanfaname, name and peilv, the price text twice and the game key.
            tzList.add(TzBean(it.id.toInt(), WordUtil.getString(R.string.f1k3), it.wanfaname, it.name, it.peilv, currentPrice.toString(), currentPrice.toString(), mGameBiaoZhi))
        }
        // The returned PublicGameInfoBean is ignored; a successful payment only triggers a balance
        // refresh.
        val paySuccessCallback: (PublicGameInfoBean) -> Unit = {
            getBalance()
        }
        mDialogFragment = LiveConfirmTouzhuDialogFragment(tzList, paySuccessCallback)
        mDialogFragment?.show(supportFragmentManager, "LiveConfirmTouzhuDialogFragment")
    }


    /**
     * Each tick is a JSON object whose "msg" array holds a GameInfoBean as its first element;
     * ticks for another game key are dropped.
     */
    override fun onAllGameInfo(msg: String) {
        logInfo("ActivityGameTz onAllGameInfo:$msg")
        val jsonObject = JSON.parseObject(msg)
        val bean = JSON.parseObject(jsonObject.getJSONArray("msg")[0].toString(), GameInfoBean::class.java)
        if (!TextUtils.equals(bean.caipiao, mGameBiaoZhi)) {
            return
        }
        currentEndTime = bean.daojishi
        // Ten seconds or fewer shows the closed text. Otherwise the seconds are shown as
        // minutes:seconds, so 125 becomes "02:05".
        if (currentEndTime <= 10) {
            mEndTime.text = getString(com.zalmenix.live.R.string.closed)
        } else {
            mEndTime.text = String.format("%02d:%02d", currentEndTime / 60, currentEndTime % 60)
        }
        // Fetches the newest result once per period, on the tick where the countdown equals zhouqi
        // minus one; with zhouqi 60 that is the tick at 59.
        if (currentEndTime == bean.zhouqi - 1) {
            getOpenCp()
        }
        // Forwards every tick to the open confirm dialog so it sees the same countdown as this
        // screen; a closed one (no longer added) is skipped.
        mDialogFragment?.takeIf { it.isAdded }?.onAllGameInfo(msg)
        // The current period number is refreshed on every tick for this game.
        mBenqi.text = bean.benqihao
    }

    /**
     * Holds only the latest tick's countdown and is overwritten on every matching tick.
     */
    private var currentEndTime = 0

    /**
     * Parses the first info element with org.json, reads its "jiang" string as a LotteryResult
     * with Gson, then redraws the result row from its expect and comma-split opencode.
     */
    private fun getOpenCp() {
        CommonHttpUtil.getOpenCaipiao(mGameBiaoZhi, object : HttpCallback() {

            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                if (code == 0 && info.isNotEmpty()) {
                    val data = JSONObject(info[0])
                    val jiang = Gson().fromJson(data.getString("jiang"), LotteryResult::class.java)
                    initRecyclerViewResult(jiang.expect, jiang.opencode.split(","))
                }
            }
        })
    }


    override fun addFakeFans(fakeFans: MutableList<LiveUserGiftBean>?) { /* Not Used */
    }

    override fun onAnchorAcceptLinkMic() { /* Not Used */
    }

    override fun onAnchorBusy() { /* Not Used */
    }

    override fun onAnchorCloseLinkMic(touid: String?, uname: String?) { /* Not Used */
    }

    override fun onAnchorInvalid() { /* Not Used */
    }

    override fun onAnchorNotResponse() { /* Not Used */
    }

    override fun onAnchorRefuseLinkMic() { /* Not Used */
    }

    override fun onAudienceApplyLinkMic(u: UserBean?) { /* Not Used */
    }

    override fun onAudienceCloseLinkMic(uid: String?, uname: String?) { /* Not Used */
    }

    override fun onAudienceLinkMicExitRoom(touid: String?) { /* Not Used */
    }

    override fun onAudienceSendLinkMicUrl(uid: String?, uname: String?, playUrl: String?) { /* Not Used */
    }

    override fun onBuyGuard(bean: LiveBuyGuardMsgBean?) { /* Not Used */
    }

    override fun onChangeTimeCharge(typeVal: Int) { /* Not Used */
    }

    override fun onChat(bean: LiveChatBean?) { /* Not Used */
    }

    override fun onConnect(successConn: Boolean) { /* Not Used */
    }

    override fun onControlMicPosition(uid: String?, position: Int, status: Int) { /* Not Used */
    }

    override fun onDisConnect() { /* Not Used */
    }

    override fun onEnterRoom(bean: LiveEnterRoomBean?) { /* Not Used */
    }

    override fun onGameEbb(obj: com.alibaba.fastjson.JSONObject?) { /* Not Used */
    }

    override fun onGameHd(obj: com.alibaba.fastjson.JSONObject?) { /* Not Used */
    }

    override fun onGameNz(obj: com.alibaba.fastjson.JSONObject?) { /* Not Used */
    }

    override fun onGameZjh(obj: com.alibaba.fastjson.JSONObject?) { /* Not Used */
    }

    override fun onGameZp(obj: com.alibaba.fastjson.JSONObject?) { /* Not Used */
    }

    override fun onGlobalGift(bean: GlobalGiftBean?) { /* Not Used */
    }

    override fun onKick(touid: String?) { /* Not Used */
    }

    override fun onLeaveRoom(bean: UserBean?) { /* Not Used */
    }

    override fun onLight() { /* Not Used */
    }

    override fun onLinkMicAnchorApply(u: UserBean?, stream: String?) { /* Not Used */
    }

    override fun onLinkMicAnchorBusy() { /* Not Used */
    }

    override fun onLinkMicAnchorClose() { /* Not Used */
    }

    override fun onLinkMicAnchorNotResponse() { /* Not Used */
    }

    override fun onLinkMicAnchorPlayUrl(pkUid: String?, playUrl: String?) { /* Not Used */
    }

    override fun onLinkMicAnchorRefuse() { /* Not Used */
    }

    override fun onLinkMicPkApply(u: UserBean?, stream: String?) { /* Not Used */
    }

    override fun onLinkMicPkBusy() { /* Not Used */
    }

    override fun onLinkMicPkClose() { /* Not Used */
    }

    override fun onLinkMicPkEnd(winUid: String?) { /* Not Used */
    }

    override fun onLinkMicPkNotResponse() { /* Not Used */
    }

    override fun onLinkMicPkRefuse() { /* Not Used */
    }

    override fun onLinkMicPkStart(pkUid: String?) { /* Not Used */
    }

    override fun onLiveEnd() { /* Not Used */
    }

    override fun onLiveGoodsFloat(userName: String?) { /* Not Used */
    }

    override fun onLiveGoodsShow(bean: GoodsBean?) { /* Not Used */
    }

    override fun onLuckGiftWin(bean: LiveLuckGiftWinBean?) { /* Not Used */
    }

    override fun onPrizePoolUp(level: String?) { /* Not Used */
    }

    override fun onPrizePoolWin(bean: LiveGiftPrizePoolWinBean?) { /* Not Used */
    }

    override fun onRedPack(liveChatBean: LiveChatBean?) { /* Not Used */
    }

    override fun onSendDanMu(bean: LiveDanMuBean?) { /* Not Used */
    }

    override fun onSendGift(bean: LiveReceiveGiftBean?, chatBean: LiveChatBean?) { /* Not Used */
    }

    override fun onSendGiftPk(leftGift: Long, rightGift: Long) { /* Not Used */
    }

    override fun onSetAdmin(toUid: String?, isAdmin: Int) { /* Not Used */
    }

    override fun onShutUp(touid: String?, content: String?) { /* Not Used */
    }

    override fun onSuperCloseLive() { /* Not Used */
    }

    override fun onUpdateVotes(uid: String?, addVotes: String?, first: Int) { /* Not Used */
    }

    override fun onVoiceRoomApplyUpMic() { /* Not Used */
    }

    override fun onVoiceRoomDownMic(uid: String?, type: Int) { /* Not Used */
    }

    override fun onVoiceRoomFace(uid: String?, faceIndex: Int) { /* Not Used */
    }

    override fun onVoiceRoomHandleApply(toUid: String?, toName: String?, toAvatar: String?, position: Int) { /* Not Used */
    }

    override fun onVoiceRoomPushSuccess(uid: String?, pull: String?, userStream: String?) { /* Not Used */
    }

    override fun onlinkMicPlayGaming() { /* Not Used */
    }
}
