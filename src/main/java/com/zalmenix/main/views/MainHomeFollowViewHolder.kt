/*
 * Shows followed live rooms in a two-column grid with pull-to-refresh and load-more, plus a second
 * two-column grid of recommended rooms inside the adapter's recommend view. refresh reloads page 1
 * of the followed list and the recommendations together, while load-more asks for mPage. Each
 * followed-room request carries its own noMore flag: onSuccess sets it and onFinish reads it to
 * tell the refresh layout whether more can come.
 */
package com.zalmenix.main.views

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zalmenix.common.bean.LiveBean
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.live.activity.LiveAudienceActivity
import com.zalmenix.live.http.LiveHttpUtil
import com.zalmenix.main.R
import com.zalmenix.main.adapter.MainFollowRecomAdapter
import com.zalmenix.main.adapter.MainHomeFollowAdapter
import java.util.Arrays

/**
 * 关注: the live rooms I follow (a placeholder row when there are none), paged, followed by the
 * adapter's recommend view listing recommended rooms. A room tap opens it.
 */
class MainHomeFollowViewHolder(context: Context, parentView: ViewGroup) :
    AbsMainHomeChildViewHolder(context, parentView), OnRefreshListener, OnLoadMoreListener {

    // Assigned in init(), which runs inside the super constructor: no initializers here.
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mAdapter: MainHomeFollowAdapter
    private lateinit var mRecomAdapter: MainFollowRecomAdapter
    /**
     * Holds the next followed page that load-more will request. Its initializer runs after init(),
     * which never touches it.
     */
    private var mPage = 1

    override fun getLayoutId(): Int = R.layout.view_main_home_follow

    override fun init() {
        mRefreshLayout = findViewById(R.id.follow_refresh_layout)
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
        // Load-more is not offered while the grid does not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        val recyclerView = findViewById<RecyclerView>(R.id.follow_recycler_view)
        // Set before the adapter, which gives its recommend and placeholder rows the full width.
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        mAdapter = MainHomeFollowAdapter(mContext)
        mAdapter.setOnItemClickListener { bean, _ -> forwardRoom(bean) }
        recyclerView.adapter = mAdapter
        val recomList = mAdapter.getmRecommendView().findViewById<RecyclerView>(R.id.recycler_view)
        recomList.layoutManager = GridLayoutManager(mContext, 2)
        // The inner grid does not scroll on its own; it moves with the outer list.
        recomList.isNestedScrollingEnabled = false
        // Starts empty; refresh fills it.
        mRecomAdapter = MainFollowRecomAdapter(mContext, ArrayList())
        mRecomAdapter.setOnItemClickListener { bean, _ -> forwardRoom(bean) }
        recomList.adapter = mRecomAdapter
    }

    override fun loadData() {
        if (isFirstLoadData) {
            refresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadFollow(mPage)
    }

    private fun refresh() {
        loadFollow(1)
        LiveHttpUtil.getRecommendLive(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code == 0 && info != null) {
                    mRecomAdapter.refreshData(JSON.parseArray(Arrays.toString(info), LiveBean::class.java))
                }
            }
        })
    }

    private fun loadFollow(page: Int) {
        LiveHttpUtil.getFollowLive(page, object : HttpCallback() {
            private var noMore = false

            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code != 0 || info == null) {
                    return
                }
                val list = JSON.parseArray(Arrays.toString(info), LiveBean::class.java)
                noMore = list.isEmpty()
                if (page == 1) {
                    // No followed room live: one placeholder row, shown as the empty view.
                    mAdapter.refreshData(if (noMore) listOf(LiveBean().apply { uid = "-100" }) else list)
                    // This also clears a no-more state left by an earlier load-more, so load-more
                    // works again after a refresh that finds rooms.
                    mRefreshLayout.setNoMoreData(noMore)
                } else {
                    mAdapter.insertList(list)
                }
                // The page advances only after a non-empty page.
                if (!noMore) {
                    // For example, page 1 with rooms sets mPage to 2. An empty page 2 leaves it at
                    // 2, so no page is skipped if more rooms appear later.
                    mPage = page + 1
                }
            }

            override fun onFinish() {
                // onFinish also runs after a failed or non-zero reply, with noMore still false, so
                // the animation stops without marking the end.
                if (page == 1) {
                    if (noMore) mRefreshLayout.finishRefreshWithNoMoreData() else mRefreshLayout.finishRefresh()
                } else {
                    if (noMore) mRefreshLayout.finishLoadMoreWithNoMoreData() else mRefreshLayout.finishLoadMore()
                }
            }
        })
    }

    private fun forwardRoom(bean: LiveBean) {
        LiveAudienceActivity.forward(mContext, bean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both tags are cancelled so that replies arriving after destroy do not touch the released
        // views.
        LiveHttpUtil.cancel("getFollowLive")
        LiveHttpUtil.cancel("getRecommendLive")
    }
}
