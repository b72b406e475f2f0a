/*
 * Lists a game's past draw results with pull-to-refresh and load-more, requesting one page at a
 * time through CommonHttpUtil.lotteryHistory. initView sets mPage to 1, reads the "game_biao_shi"
 * key, wires the refresh layout and list, then loads. Refresh resets mPage to 1, while load-more
 * reuses its current value. The adapter's updateList handles page 1 and addList handles every
 * later page.
 */
package com.zalmenix.live.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.LotteryResultBean
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.live.R
import com.zalmenix.live.adapter.LotteryHistoryAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlin.jvm.JvmStatic

/**
 * 功能描述 开奖结果历史
 */
class LotteryHistoryActivity : AbsActivity(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Starts at 0 but is set to 1 in initView before the first request. It then advances by one
     * after each successful non-empty page.
     */
    private var mPage: Int = 0
    private lateinit var mBiaoShi: String
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private val mAdapter: LotteryHistoryAdapter by lazy { LotteryHistoryAdapter() }

    override fun main() {
        // Calls the AbsActivity implementation first, before this screen sets its title and views.
        super.main()
        setTitle(getString(R.string.lottery_history))
        initView()
    }

    private fun initView() {
        mPage = 1
        mBiaoShi = intent.getStringExtra("game_biao_shi") ?: ""
        initSmartRefreshLayout()
        initRecyclerView()
        loadData()
    }

    private fun loadData() {
        CommonHttpUtil.lotteryHistory(mPage, mBiaoShi, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<out String>) {
                // info is non-nullable here, so only the code and the array's emptiness are
                // checked.
                if (code == 0 && info.isNotEmpty()) {
                    if (mPage == 1) {
                        // contentToString renders the array as "[" + elements joined by ", " +
                        // "]". With two JSON object strings, that is a JSON array that Gson reads
                        // as two beans.
                        val list: List<LotteryResultBean> = Gson().fromJson(
                            info.contentToString(),
                            object : TypeToken<List<LotteryResultBean>>() {}.type
                        )
                        mAdapter.updateList(list)
                        mSmartRefreshLayout.finishRefresh()
                    } else {
                        val list: List<LotteryResultBean> = Gson().fromJson(
                            info.contentToString(),
                            object : TypeToken<List<LotteryResultBean>>() {}.type
                        )
                        mAdapter.addList(list)
                        mSmartRefreshLayout.finishLoadMore()
                    }
                    mPage++
                } else {
                    // Any non-zero code or empty page, page 1 included, ends load-more in the
                    // no-more-data state and leaves mPage unchanged.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        })
    }

    private fun initRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.apply {
            adapter = mAdapter
        }
    }

    private fun initSmartRefreshLayout() {
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout)
        mSmartRefreshLayout.setOnRefreshListener(this)
        mSmartRefreshLayout.setOnLoadMoreListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lottery_history
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }

    companion object {
        @JvmStatic
        fun forward(context: Context, biaoshi: String) {
            context.startActivity(
                Intent(context, LotteryHistoryActivity::class.java).apply {
                    putExtra("game_biao_shi", biaoshi)
                }
            )
        }
    }
}
