/*
 * Shows a bottom sheet that confirms a list of bets before sending them. The user can delete
 * items, edit the amount of one item and pick a multiplier. The working list is the adapter's
 * currentList: each edit copies it, recomputes the totals with showPrice and submits the copy,
 * while mList keeps the items as passed in. onStart builds the views once and loadData fetches the
 * multipliers and the balance. onAllGameInfo sets endTime, which confirmBet checks; until a
 * matching message arrives endTime stays 0 and confirmBet refuses to send. confirmBet sends the
 * items one at a time, passes the accepted ones to onSuccess as a PublicGameInfoBean, then
 * dismisses the sheet.
 */
package com.zalmenix.live.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.bean.Beishu
import com.zalmenix.common.bean.Ct
import com.zalmenix.common.bean.GameInfoBean
import com.zalmenix.common.bean.PublicGameInfoBean
import com.zalmenix.common.bean.TzBean
import com.zalmenix.common.bean.TzResult
import com.zalmenix.common.bean.Wanfa2
import com.zalmenix.common.dialog.InputPriceDialogFragment
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.http.HttpClient
import com.zalmenix.common.interfaces.OnItemClickListener
import com.zalmenix.common.interfaces.SendGameInfoListener
import com.zalmenix.common.utils.DialogUitl
import com.zalmenix.common.utils.DpUtil
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.common.utils.logInfo
import com.zalmenix.live.R
import com.zalmenix.live.activity.LiveActivity
import com.zalmenix.live.activity.LiveAudienceActivity
import com.zalmenix.live.adapter.GamePowerAdapter2
import com.zalmenix.live.adapter.TzAdapter
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 直播间弹出确认投注弹层
 * [mList] 投注列表, kept in the arguments so that a dialog the system rebuilds shows it again
 * [onSuccess] 投注成功回调，返回直播间发言信息 (a rebuilt dialog has none)
 */
class LiveConfirmTouzhuDialogFragment(
    private val onSuccess: (PublicGameInfoBean) -> Unit = {}
) : BottomSheetDialogFragment(), OnItemClickListener<Beishu> {
    // ArrayList(list) makes a shallow copy, so later changes to the caller's list do not reach the
    // dialog.
    constructor(list: List<TzBean>, onSuccess: (PublicGameInfoBean) -> Unit = {}) : this(onSuccess) {
        arguments = bundleOf("list" to ArrayList(list))
    }
    // The cast is unchecked, and mList[0].biaoshi identifies the game throughout, so an empty list
    // throws at the first mList[0] in onStart.
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val mList by lazy { requireArguments().getSerializable("list") as List<TzBean> }

    /**
     * 当前正在修改金额的项
     */
    private var currentModifyPosition: Int = 0

    /**
     * 总投注金额
     */
    private var sumPrice = 0F
    private lateinit var sumPriceText: TextView
    private lateinit var sumBetText: TextView
    private lateinit var mEndTimeText: TextView
    private lateinit var mTitleText: TextView
    private var mBalance: Int = 0

    /**
     * 游戏开奖倒计时
     */
    private var endTime: Int = 0
    private lateinit var rootView: View

    /**
     * 投注结果适配器
     */
    private val mTzAdapter by lazy {
        // The adapter gets the delete and edit callbacks. The position passed to openPriceDialog
        // indexes its currentList, not mList.
        TzAdapter(::onDeleteItem, ::openPriceDialog)
    }

    /**
     * 下注倍数
     */
    var beishu = 1

    // A plain BottomSheetDialog; onStart then makes its sheet transparent and sets its height.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.dialog_confirm_touzhu, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        //设置透明背景
        val bottomSheet = dialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.background = ColorDrawable(Color.TRANSPARENT)
        // The sheet height is fixed at 469dp, converted to pixels for the current screen.
        bottomSheet?.layoutParams?.height = DpUtil.dp2px(469)
        // The list is built once per view, so returning to the dialog keeps earlier deletions,
        // price edits and the chosen multiplier.
        if (!::mTitleText.isInitialized) initView()
        // Reports this game to the host. LiveActivity is checked first; any other host only gets
        // the call if it implements SendGameInfoListener.
        when (val activity = requireActivity()) {
            is LiveActivity -> {
                activity.sendGameInfo(mList[0].biaoshi)
            }
            is SendGameInfoListener -> {
                activity.sendGameInfo(mList[0].biaoshi)
            }
        }
    }

    // List.remove drops only the first element equal to data, then the totals are recomputed from
    // the shortened list.
    private fun onDeleteItem(data: TzBean) {
        val list = mTzAdapter.currentList.toMutableList()
        list.remove(data)
        mTzAdapter.submitList(list)
        showPrice(list)
    }

    private fun openPriceDialog(position: Int) {
        logInfo("openPriceDialog position:$position")
        // The position is stored because InputPriceDialogFragment calls back with only the price
        // string.
        currentModifyPosition = position
        InputPriceDialogFragment(::onModifyPrice).show(
            requireActivity().supportFragmentManager,
            "InputPriceDialogFragment"
        )
    }

    private fun onModifyPrice(price: String) {
        val list = mTzAdapter.currentList.toMutableList()
        // The price must be an integer string, or toInt throws. Example: price "20" with beishu 3
        // stores bettingPrice "20" and sumPrice "60".
        list[currentModifyPosition] = list[currentModifyPosition].copy(
            bettingPrice = price,
            sumPrice = (price.toInt() * beishu).toString()
        )
        showPrice(list)
        mTzAdapter.submitList(list)
    }

    private fun initView() {
        mTitleText = rootView.findViewById(R.id.title)
        mEndTimeText = rootView.findViewById(R.id.time_text)
        sumBetText = rootView.findViewById(R.id.sum_bet)
        sumPriceText = rootView.findViewById(R.id.sum_price)
        // The first totals come from each item's sumPrice as passed in, before any multiplier is
        // chosen.
        showPrice(mList)
        initRecyclerViewResult()
        initListener()
        loadData()
    }

    private fun initListener() {
        rootView.findViewById<TextView>(R.id.btn_betting).setOnClickListener {
            confirmBet()
        }
    }

    private fun confirmBet() {
        var failNum = 0//下注失败个数
        // Checks run in order: empty total, then balance, then countdown. With endTime 9 the bet
        // is refused; with 10 or more it goes ahead.
        if (sumPrice == 0F) {
            ToastUtil.show(getString(R.string.bet_money))
            return
        }
        if (mBalance < sumPrice) {
            ToastUtil.show(getString(R.string.no_balance))
            return
        }
        if (endTime < 10) {
            ToastUtil.show(getString(R.string.no_betting))
            return
        }
        var msg = ""
        val bean = PublicGameInfoBean()
        val ct = Ct()
        bean.ct = ct
        val wanfa2List = mutableListOf<Wanfa2>()
        ct.wanfa = wanfa2List
        // The loading dialog is shown before any request and stays up until the result toast.
        lifecycleScope.launchWhenCreated {
            val loadingDialog = DialogUitl.loadingDialog(requireContext())
            loadingDialog.show()
            // Also closes it when the fragment's destruction cancels this coroutine.
            coroutineContext[Job]?.invokeOnCompletion { loadingDialog.dismiss() }
            // Requests run one after another off the main thread. Each one sends the item's
            // sumPrice, which already includes the multiplier, together with beishu. msg keeps
            // only the latest error text.
            withContext(Dispatchers.IO) {
                for (bean in mTzAdapter.currentList) {
                    try {
                        val result = HttpClient.getInstance().touZhu(
                                "Caipiao.touzhu",
                                CommonAppConfig.getInstance().uid,
                                CommonAppConfig.getInstance().token,
                                "",
                                bean.biaoshi,
                                bean.id.toString(),
                                beishu.toString(),
                                bean.sumPrice,
                                bean.gameResult
                        ).let {
                            JSON.parseObject(it, TzResult::class.java)
                        }
                        // Code 1017 stops the loop. Later items are neither sent nor added to
                        // failNum, and the "成功" count shown below counts only the sent bets.
                        if (result.data.code == 1017) {
                            msg = result.data.msg
                            break
                        }
                        // Any non-zero code other than 1017 counts as one failure.
                        if (result.data.code != 0) {
                            failNum++
                            msg = result.data.msg
                        } else {
                            // Only accepted bets enter wanfa2List, and the summary below is built
                            // from them alone.
                            wanfa2List.add(
                                bean.run {
                                    Wanfa2(
                                        biaoshi,
                                        "",
                                        sumPrice,
                                        gameName,
                                        "",
                                        id.toString(),
                                        true,
                                        gameResult,
                                        gamePeiLv,
                                        "",
                                        gamePlay
                                    )
                                }
                            )
                        }
                    } catch (e: Throwable) {
                        //捕获错误，防止其中一个失败，后面全部取消
                        failNum++
                    }
                }
            }
            // When nothing was accepted, onSuccess is not called and the sheet stays open, so the
            // user can try again.
            if (wanfa2List.isEmpty()) {
                loadingDialog.dismiss()
                ToastUtil.show("失败" + failNum + " 成功:" + wanfa2List.size + ",失败原因:" + msg)
                return@launchWhenCreated
            } else {
                // Example: two accepted bets with coin "60" and "40" give zhushu "2" and allmoney
                // "100.0". The title and biaoshi come from the first accepted bet.
                ct.zhushu = wanfa2List.size.toString()
                var allmoney = 0f
                for (wanfa2 in wanfa2List) {
                    allmoney += wanfa2.coin.toFloat()
                }
                ct.allmoney = allmoney.toString()
                ct.beishu = beishu.toString()
                ct.title = wanfa2List[0].gameName
                ct.biaoshi = wanfa2List[0].biaoshi
                bean.msgtype = "SystemNot"
                val unick = CommonAppConfig.getInstance().userBean.userNiceName
                bean.uname = unick
                bean.msgStr = StringUtil.contact(
                    unick,
                    "在",
                    wanfa2List[0].gameName,
                    "下注了",
                    allmoney.toString(),
                    "元"
                )
                // The caller gets the summary first. The 2-second delay then keeps the loading
                // dialog up before the toast and dismissal.
                onSuccess(bean)
                delay(2000)
                loadingDialog.dismiss()
                // If no bet failed but the loop stopped at code 1017, msg is not empty, so that
                // message is shown instead of the success text.
                if (failNum == 0) {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil.show(WordUtil.getString(R.string.success_text))
                    } else {
                        ToastUtil.show(msg)
                    }
                } else {
                    ToastUtil.show("失败" + failNum + " 成功:" + wanfa2List.size + ",失败原因:" + msg)
                }
                // Dismissing also runs onDismiss, which notifies the host activity.
                dismiss()
            }
        }
    }

    /**
     * 手动触发获取一次数据
     */
    private fun loadData() {
        //获取下注倍数
        CommonHttpUtil.getBeishu(object : HttpCallback() {
            // Arrays.toString joins the strings into "[a, b]". This parses as a JSON array only
            // when each element is a JSON object string.
            override fun onSuccess(code: Int, msg: String, info: Array<out String>) {
                if (code == 0 && info.isNotEmpty()) {
                    val beishuList: MutableList<Beishu> = JSON.parseArray(
                        Arrays.toString(info),
                        Beishu::class.java
                    )
                    // If this request fails, no multiplier list is shown and beishu stays 1.
                    initRecyclerViewPower(beishuList)
                }
            }
        })
        //获取余额
        CommonHttpUtil.getBalance(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<out String?>?) {
                if (code == 0 && info != null && info.isNotEmpty()) {
                    val obj = JSON.parseObject(info[0])
                    val coin = obj.getString("coin")
                    val balanceText = rootView.findViewById<TextView>(R.id.balance)
                    // The balance is kept as a whole number, and confirmBet compares it with the
                    // float total.
                    mBalance = coin!!.toInt()
                    balanceText.text = coin
                }
            }
        })
    }

    // sumPrice is rebuilt from scratch on every call, so it always matches the list passed in.
    // Example: items "60" and "40" show 2 notes and 100.0.
    private fun showPrice(list: List<TzBean>) {
        sumBetText.text = Html.fromHtml(
            "<font color = '#666666'>${getString(R.string.total)}</font>" +
                    "<font color = '#F44336'> ${list.size} </font>" +
                    "<font color = '#666666'>${getString(R.string.notes)}</font>"
        )
        sumPrice = 0F
        list.forEach {
            sumPrice += it.sumPrice.toFloat()
        }
        sumPriceText.text = Html.fromHtml(
            "<font color = '#666666'>${getString(R.string.money)}</font>" +
                    "<font color = '#F44336'> $sumPrice </font>"
        )
    }

    private fun initRecyclerViewResult() {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view_result)
        recyclerView.adapter = mTzAdapter
        // The adapter starts from mList, and later edits only replace its currentList.
        mTzAdapter.submitList(mList)
    }

    private fun initRecyclerViewPower(list: MutableList<Beishu>) {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = GamePowerAdapter2(list)
        // Taps on a multiplier come back to onItemClick.
        adapter.setOnItemClickListener(this)
        recyclerView.adapter = adapter
    }

    override fun onItemClick(bean: Beishu, position: Int) {
        // The chosen multiplier is applied to every item. bettingPrice goes through
        // toFloat().toInt(), so "20.5" with beishu 3 becomes "60".
        this.beishu = bean.value.toInt()
        val list = mTzAdapter.currentList
        val newList = mutableListOf<TzBean>()
        list.forEach {
            newList.add(
                it.copy(
                    sumPrice = (it.bettingPrice.toFloat().toInt() * beishu).toString()
                )
            )
        }
        showPrice(newList)
        mTzAdapter.submitList(newList)
    }

    // Only a LiveAudienceActivity host is told. It gets sendChangeGameInfo when its
    // liveGameBiaoZhi differs from this game; otherwise it gets it only if it also implements
    // SendGameInfoListener.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = requireActivity()
        if (activity is LiveAudienceActivity) {
            if (!TextUtils.equals(activity.liveGameBiaoZhi, mList[0].biaoshi)) {
                activity.sendChangeGameInfo(mList[0].biaoshi)
            } else {
                when (activity) {
                    is SendGameInfoListener -> {
                        activity.sendChangeGameInfo(mList[0].biaoshi)
                    }
                    else -> {
                    }
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These tags cancel the multiplier and balance requests started in loadData.
        CommonHttpUtil.cancel("Get_Beishu")
        CommonHttpUtil.cancel("getBalance")
    }

    /**
     * 处理游戏信息消息，更新期号和倒计时
     * @param msg 游戏信息消息
     */
    fun onAllGameInfo(msg: String) {
        // Only the first element of the "msg" array is read.
        val msgObject = JSON.parseObject(msg)
        val msgJson = msgObject.getJSONArray("msg")
        val gameinfo = JSON.parseObject(msgJson[0].toString(), GameInfoBean::class.java)
        //过滤掉非当前游戏的数据
        if (!TextUtils.equals(gameinfo.caipiao, mList[0].biaoshi)) {
            return
        }
        mTitleText.text = requireContext().getString(R.string.ben_qi, gameinfo.benqihao)
        endTime = gameinfo.daojishi
        // Example: daojishi 125 shows "02:05". Any value of 10 or less shows the closed text
        // instead.
        if (endTime <= 10) {
            mEndTimeText.text = getString(R.string.closed)
        } else {
            mEndTimeText.text = String.format("%02d:%02d", endTime / 60, endTime % 60)
        }
    }

}
