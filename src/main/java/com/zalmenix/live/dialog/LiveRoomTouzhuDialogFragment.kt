/*
 * A bottom-anchored betting dialog for one lottery game in a live room. After the view exists, it
 * requests the game's play methods and the user's balance. When the play methods arrive, it builds
 * tabs for the play groups, a grid of bet options for the first group, quick-amount chips and the
 * latest draw numbers. Switching tabs swaps the grid's contents. Betting turns the checked options
 * into TzBean items and hands them to a confirmation dialog, with tzSuccess as its callback. The
 * host activity pushes countdown messages into onAllGameInfo, and onStart and onDismiss report the
 * game identifier back to the host.
 */
package com.zalmenix.live.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.GameInfoBean
import com.zalmenix.common.bean.GamePlayInfo
import com.zalmenix.common.bean.LotteryResult
import com.zalmenix.common.bean.PublicGameInfoBean
import com.zalmenix.common.bean.QiPaiTwoBean
import com.zalmenix.common.bean.TzBean
import com.zalmenix.common.dialog.AbsDialogFragment
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.interfaces.SendGameInfoListener
import com.zalmenix.common.utils.logInfo
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R
import com.zalmenix.live.activity.BettingRecordActivity
import com.zalmenix.live.activity.LiveActivity
import com.zalmenix.live.activity.LiveAudienceActivity
import com.zalmenix.live.activity.LotteryHistoryActivity
import com.zalmenix.live.activity.PlayInstructionsActivity
import com.zalmenix.live.adapter.GameClassifyAdapter2
import com.zalmenix.live.adapter.GamePowerAdapter
import com.zalmenix.live.adapter.GameResultAdapter

import org.json.JSONObject

/**
 * 投注页面
 * The game travels in the arguments, so a dialog the system rebuilds shows the same game.
 */
class LiveRoomTouzhuDialogFragment() :
    AbsDialogFragment() {
    /**
     * The bean goes into the arguments under "data", which bundleOf accepts only for supported
     * types such as Serializable; mData reads it back with the same key.
     */
    constructor(data: QiPaiTwoBean) : this() { arguments = bundleOf("data" to data) }
    /**
     * Lazy, so the arguments are read on first use; requireArguments throws if the fragment was
     * built with the no-argument constructor and never given arguments.
     */
    @Suppress("DEPRECATION")
    private val mData by lazy { requireArguments().getSerializable("data") as QiPaiTwoBean }

    override fun canCancel(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_root_touzhu
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    /**
     * Full width, content height, pinned to the bottom edge, so the dialog slides up as a bottom
     * panel.
     */
    override fun setWindowAttributes(window: Window) {
        window.setWindowAnimations(R.style.bottomToTopAnim)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the dialog becomes visible, not just once, so the host hears the game
        // identifier again after each restart.
        if (mContext is SendGameInfoListener) {
            (mContext as SendGameInfoListener).sendGameInfo(mData.biaoshi)
        }
        logInfo("LiveRoomTouzhuDialogFragment onStart")
    }

    /**
     * The three views must be found before loadData runs, because both the response handlers and
     * onAllGameInfo write to them.
     */
    private fun initView() {
        mEditText = findViewById(R.id.input_money_edit)
        mEndTime = findViewById(R.id.tvEndTime)
        mBenqihaoText = findViewById(R.id.lottery_result)
        val icon: ImageView = findViewById(R.id.anchor)
        ImgLoader.display(icon.context, mData.icon, icon)
        initListener()
        loadData()
    }

    private fun loadData() {
        // Only a zero code with a non-empty info array is used, and only its first element is
        // parsed. The tab layout is built before the grid adapter exists, which is why the tab
        // listener is attached only after the tabs are added.
        CommonHttpUtil.getPlayMethod(mData.id, mData.biaoshi, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                if (code == 0 && info.isNotEmpty()) {
                    mGamePlayInfo = JSON.parseObject(info[0], GamePlayInfo::class.java)
                    initTabLayout()
                    initRecyclerViewPower()
                    initRecyclerViewClassify2()
                    initRecyclerViewResult()
                } else {
                    ToastUtil.show(msg)
                }
            }
        })

        // Shows the "coin" value from the first info element as text in the balance view; a
        // non-zero code leaves the view unchanged.
        CommonHttpUtil.getBalance(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                if (code == 0) {
                    val obj = JSON.parseObject(info[0])
                    val coin = obj.getString("coin")
                    findViewById<TextView>(R.id.balance).text = coin
                }
            }
        })
    }

    private fun initListener() {
        findViewById<View>(R.id.btn_betting).setOnClickListener { openConfirmTouzhu() }
        findViewById<View>(R.id.btn_lottery).setOnClickListener { openLotteryRecord() }
        findViewById<View>(R.id.btn_betting_record).setOnClickListener {
            BettingRecordActivity.forward(
                mContext,
                mData.biaoshi
            )
        }
        findViewById<View>(R.id.btn_play_instructions).setOnClickListener { openPlayInst() }
        findViewById<View>(R.id.btn_dismiss).setOnClickListener { dismiss() }
    }

    private fun openPlayInst() {
        PlayInstructionsActivity.forward(
            mContext,mData.content
        )
    }

    /**
     * A LiveAudienceActivity host is told about the game only when its current game differs from
     * this one. Any other SendGameInfoListener host is always told on dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mContext is LiveAudienceActivity) {
            val activity = mContext as LiveAudienceActivity
            if (!TextUtils.equals(activity.liveGameBiaoZhi, mData.biaoshi)) {
                activity.sendChangeGameInfo(mData.biaoshi)
            }
        } else if (mContext is SendGameInfoListener) {
            (mContext as SendGameInfoListener).sendChangeGameInfo(mData.biaoshi)
        }
        logInfo("LiveRoomTouzhuDialogFragment  onDismiss:" + mData.biaoshi)
    }

    private fun openConfirmTouzhu() {
        // The amount is trimmed, so input made only of spaces counts as empty and is rejected with
        // a toast.
        val money = findViewById<EditText>(R.id.input_money_edit).text.toString().trim()
        if(TextUtils.isEmpty(money)){
            ToastUtil.show(WordUtil.getString(R.string.bet_money))
            return
        }
        // One TzBean is built for each checked item. Each carries the same entered amount in two
        // fields.
        // Before the play-method response there is nothing to check.
        val checked = if (::mGameClassifyAdapter2.isInitialized) mGameClassifyAdapter2.currentList.filter { it.isChecked } else listOf()
        val list = checked.map {
            TzBean(it.id.toInt(),mData.name,it.wanfaname,it.name,it.peilv,money,money,mData.biaoshi)
        }
        if(list.isEmpty()){
            ToastUtil.show(getString(R.string.please_tz_type))
            return
        }
        // tzSuccess is passed as a reference bound to this instance. This dialog dismisses itself
        // right after showing the confirmation dialog.
        val dialogFragment =
            LiveConfirmTouzhuDialogFragment(list, ::tzSuccess)
        dialogFragment.show(
            (mContext as AbsActivity).supportFragmentManager,
            "LiveConfirmTouzhuDialogFragment"
        )
        dismiss()
    }

    /**
     * Only a LiveActivity host forwards the bet info; other hosts ignore it.
     */
    internal fun tzSuccess(gameInfoBean: PublicGameInfoBean) {
        logInfo("=========tzSuccess==========")
        if (mContext is LiveActivity) {
            (mContext as LiveActivity).sendTzInfo(gameInfoBean)
        }

    }


    private fun openLotteryRecord() {
        LotteryHistoryActivity.forward(
            mContext,mData.biaoshi
        )
    }

    private fun initRecyclerViewPower() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_power)
        val adapter = GamePowerAdapter(mGamePlayInfo.coinimg)
        recyclerView.adapter = adapter
        // Tapping a chip replaces whatever amount is typed with that chip's coin value.
        adapter.setOnItemClickListener { powerInfo, position ->
            mEditText.setText(powerInfo.coin)
        }
    }

    /**
     * The grid starts with the first play group in four columns, and the issue line is taken from
     * the first entry of sqkj.
     */
    private fun initRecyclerViewClassify2() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_classify_2)
        val data = mGamePlayInfo.wanfa[0]
        mGameClassifyAdapter2 = GameClassifyAdapter2(data)
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = mGameClassifyAdapter2
        updateBenqihao(mGamePlayInfo.sqkj[0].expect)
    }

    private var tabLayout: TabLayout? = null

    /**
     * Lazy, so one instance is added in initTabLayout and the same one is removed in
     * onDestroyView.
     */
    private val tabListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) { }
            override fun onTabUnselected(tab: TabLayout.Tab) { }
            /**
             * The tab is matched to a group by comparing its text with the wanfaname of the
             * group's first item, and the first match wins. For example, selecting tab "B" loads
             * the group whose first item is named "B". Checked flags are cleared, so earlier picks
             * in that group are not carried back in.
             */
            override fun onTabSelected(tab: TabLayout.Tab) {
                for (list in mGamePlayInfo.wanfa) {
                    if (list[0].wanfaname == tab.text) {
                        list.forEach { it.isChecked = false }
                        mGameClassifyAdapter2.updateList(list)
                        break
                    }
                }
            }
        }
    }

    /**
     * Adds one tab per play group, labelled with its first item's wanfaname. TabLayout selects the
     * first tab it adds; because the listener is attached after the loop, that selection never
     * reaches onTabSelected before mGameClassifyAdapter2 is set.
     */
    private fun initTabLayout() {
        val data = mGamePlayInfo.wanfa
        tabLayout = findViewById(R.id.tab_layout)
        tabLayout?.apply {
            for (i in data.indices) {
                addTab(newTab().setText(data[i][0].wanfaname));
            }
            addOnTabSelectedListener(tabListener)
        }
    }

    /**
     * Shared by the initial draw display and by getOpenCaipiao, which refreshes the same list.
     */
    private val mGameResulAdapter: GameResultAdapter by lazy { GameResultAdapter() }

    private fun initRecyclerViewResult() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_result)
        // The draw numbers arrive as one comma-separated string; for example, "3,5,8" becomes
        // three items.
        val opencode = mGamePlayInfo.sqkj[0].opencode.split(",")
        recyclerView.adapter = mGameResulAdapter
        mGameResulAdapter.updateList(opencode)
    }

    /**
     * The three views are set in initView, while mGamePlayInfo and mGameClassifyAdapter2 are set
     * only after the play-method response. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEditText: EditText
    internal lateinit var mGameClassifyAdapter2: GameClassifyAdapter2
    internal lateinit var mGamePlayInfo: GamePlayInfo
    private lateinit var mBenqihaoText: TextView
    private lateinit var mEndTime: TextView

    /**
     * Cancels requests tagged "Game_Play" and detaches the tab listener along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CommonHttpUtil.cancel("Game_Play")
        tabLayout?.removeOnTabSelectedListener(tabListener)
    }

    /**
     * Parses the first element of the "msg" array as a GameInfoBean and ignores messages for other
     * games. A daojishi of 75 shows "01:15", and 10 or less shows the closed text. When the
     * countdown equals zhouqi minus one, for example 59 in a 60-second cycle, a new round has just
     * begun, so the latest draw is fetched.
     */
    fun onAllGameInfo(msg: String) {
        logInfo("time:$msg")
        val msgArray = JSON.parseObject(msg).getJSONArray("msg")
        val info = JSON.parseObject(msgArray[0].toString(), GameInfoBean::class.java)

        if (TextUtils.equals(info.caipiao,mData.biaoshi)) {
            val count = info.daojishi
            if (count <= 10) {
                mEndTime.text = getString(R.string.closed)
            } else {
                mEndTime.text = String.format("%02d:%02d", count / 60, count % 60)
            }
            if (count == info.zhouqi - 1) {
                getOpenCaipiao()
            }
        }
    }

    /**
     * Reads the "jiang" field of the first info element with Gson as a LotteryResult, then
     * refreshes the draw numbers and the issue line. A non-zero code or an empty array leaves both
     * unchanged.
     */
    private fun getOpenCaipiao(){
        CommonHttpUtil.getOpenCaipiao(
            mData.biaoshi,
            object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>) {
                    if (code == 0) {
                        if (info.isNotEmpty()) {
                            val jiang =
                                Gson().fromJson(JSONObject(info[0]).getString("jiang"), LotteryResult::class.java)
                            val opencode = jiang.opencode.split(",")
                            mGameResulAdapter.updateList(opencode)
                            updateBenqihao(jiang.expect)
                        }
                    }
                }
            })
    }

    /**
     * Builds the issue prefix, then the number, four spaces and the result label, all as one
     * string.
     */
    private fun updateBenqihao(num: String){
        mBenqihaoText.text = StringUtil.contact(
            WordUtil.getString(R.string.issue_no_2),
            num, "    ", WordUtil.getString(R.string.lottery_result)
        )
    }

}
