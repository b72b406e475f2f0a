/*
 * Shows a game's betting records in a pull-to-refresh, load-more list, with one
 * CommonHttpUtil.tzRecord request per page. main reads the game key, wires the refresh layout and
 * list, then loads page 1. Refresh restarts at page 1, and load-more requests the current mPage.
 * Page 1 replaces the adapter's list and later pages are appended to it; an empty or non-zero-code
 * response ends loading in the no-more-data state.
 */
package com.zalmenix.live.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.BettingRecordBean
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R
import com.zalmenix.live.adapter.BettingRecordAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 功能描述 投注记录
 */
class BettingRecordActivity : AbsActivity(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Next page to request. It advances only after a successful non-empty page, so a failed
     * load-more asks for the same page again.
     */
    private var mPage = 1
    private lateinit var mBiaoShi: String
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private val mAdapter: BettingRecordAdapter by lazy { BettingRecordAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_betting_record
    }

    override fun main() {
        setTitle(WordUtil.getString(R.string.betting_record))
        mPage = 1

        mBiaoShi = intent.getStringExtra("game_biao_shi") ?: ""
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout)
        initSmartRefreshLayout()
        initRecyclerView()
        loadData()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = mAdapter
        }
    }

    private fun initSmartRefreshLayout() {
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout)
        mSmartRefreshLayout.run {
            setOnRefreshListener(this@BettingRecordActivity)
            setOnLoadMoreListener(this@BettingRecordActivity)
        }
    }

    private fun loadData() {
        CommonHttpUtil.tzRecord(mPage, mBiaoShi, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<out String>?) {
                if (code == 0 && !info.isNullOrEmpty()) {
                    if (mPage == 1) {
                        // contentToString joins the response strings as "[a, b]", so two JSON
                        // object strings become JSON array text that Gson parses into two beans.
                        val list: List<BettingRecordBean> = Gson().fromJson(
                            info.contentToString(),
                            object : TypeToken<List<BettingRecordBean>>() {}.type
                        )
                        mAdapter.submitList(list)
                        mSmartRefreshLayout.finishRefresh()
                    } else {
                        // Appends to a copy and submits that copy, so the adapter gets a new list
                        // instance holding the old rows followed by the new page.
                        val currentList = mAdapter.currentList.toMutableList()
                        val list: List<BettingRecordBean> = Gson().fromJson(
                            info.contentToString(),
                            object : TypeToken<List<BettingRecordBean>>() {}.type
                        )
                        currentList.addAll(list)
                        mAdapter.submitList(currentList)
                        mSmartRefreshLayout.finishLoadMore()
                    }
                    mPage++
                } else {
                    // Taken for any page, page 1 included; e.g. page 3 returning an empty array
                    // puts the footer into its no-more-data state and leaves mPage at 3.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }

    companion object {
        /**
         * Starts the screen with biaoshi stored under the same "game_biao_shi" key that main reads
         * back.
         */
        fun forward(context: Context, biaoshi: String) {
            context.startActivity(
                Intent(context, BettingRecordActivity::class.java).apply {
                    putExtra("game_biao_shi", biaoshi)
                }
            )

        }
    }
}
