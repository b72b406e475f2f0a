/*
 * Shows a paged list of money records fetched through CommonHttpUtil.getMoneyDetails, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. main binds the views and requests the
 * first page, and both gestures call loadData as well. loadData shares mPage with the gestures and
 * uses it to decide whether a response replaces or extends the adapter's list. Pending requests
 * under one tag are cancelled when the activity is destroyed.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.MoneyRecordBean
import com.zalmenix.common.ext.gone
import com.zalmenix.common.ext.isVisible
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.adapter.MoneyRecordAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.Arrays

class MoneyRecordActivity : AbsActivity() {

    private lateinit var emptyView: View
    private lateinit var loadingView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var smartLayout: SmartRefreshLayout

    /**
     * Page number sent with the next request: it starts at 1, refresh sets it back to 1, and each
     * success callback adds one, so after the first page arrives it reads 2.
     */
    private var mPage = 1
    private val mAdapter: MoneyRecordAdapter by lazy {
        MoneyRecordAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_money_record
    }

    override fun main() {
        super.main()
        setTitle(WordUtil.getString(R.string.account_change_details))
        initEmptyView()
        loadingView = findViewById(R.id.loading)
        initSmartLayout()
        initRecyclerView()
        loadData()
    }

    private fun initEmptyView() {
        emptyView = findViewById(R.id.empty)
        emptyView.findViewById<TextView>(R.id.empty_view).text = WordUtil.getString(R.string.no_data)
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.adapter = mAdapter
    }

    private fun initSmartLayout(){
        smartLayout = findViewById(R.id.smart_layout)
        // Load-more sends mPage as it stands, because the previous response has already moved it
        // to the next page.
        smartLayout.setOnLoadMoreListener {
            loadData()
        }

        smartLayout.setOnRefreshListener {
            // Resetting before the request makes the response count as the first page, so it
            // replaces the list instead of being appended.
            mPage = 1
            loadData()
        }
    }

    private fun loadData() {
        CommonHttpUtil.getMoneyDetails(mPage,object : HttpCallback(){
            override fun onSuccess(code: Int, msg: String?, info: Array<out String>?) {
                if (smartLayout.isRefreshing){
                    smartLayout.finishRefresh()
                }

                if (code == 0 && info != null && info.isNotEmpty()){
                    smartLayout.finishLoadMore()
                    // Arrays.toString wraps the strings as "[a, b]", so two JSON object strings
                    // become one JSON array text that Gson reads into the list.
                    val list: List<MoneyRecordBean> = Gson().fromJson(
                        Arrays.toString(info),
                        object : TypeToken<List<MoneyRecordBean>>() {}.type
                    )
                    // The first page replaces whatever the adapter holds, so a refresh drops old
                    // rows; later pages are appended.
                    if (mPage == 1){
                        emptyView.visibility = View.GONE
                        mAdapter.updateList(list)
                    } else {
                        mAdapter.addList(list)
                    }
                } else {
                    // An error code, null info or empty info ends paging; the list is cleared and
                    // the empty view shown only on the first page, so rows from earlier pages
                    // stay.
                    if (mPage == 1){
                        //没数据,显示空布局
                        emptyView.visibility = View.VISIBLE
                        mAdapter.updateList(listOf())
                    }
                    ///没有更多数据了
                    smartLayout.finishLoadMoreWithNoMoreData()
                }
                // This runs after both branches, so the counter advances even when no rows
                // arrived.
                mPage++
            }

            override fun onFinish() {
                super.onFinish()
                // The initial loading view is hidden once any request ends, whatever its result,
                // and so is a refresh or load-more indicator that a failed request left running.
                if (loadingView.isVisible()){
                    loadingView.gone()
                }
                if (smartLayout.isRefreshing) smartLayout.finishRefresh()
                if (smartLayout.isLoading) smartLayout.finishLoadMore()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests tagged MONEY_RECORD when the screen closes.
        CommonHttpUtil.cancel("MONEY_RECORD")
    }

    companion object {
        /**
         * Opens this screen from any Context with no extras, so the list always starts at page 1.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, MoneyRecordActivity::class.java))
        }
    }
}
