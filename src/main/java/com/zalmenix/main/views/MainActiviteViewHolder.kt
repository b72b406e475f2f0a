/*
 * Builds a page with a back button, a title and two tabs, each paired by index with its own list
 * and adapter. init sets up both lists and shows the first tab. On its first call, loadData
 * requests both types of activity, and each reply refills the adapter of its type. Destroying the
 * page cancels the pending requests.
 */
package com.zalmenix.main.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zalmenix.common.activity.WebViewActivity
import com.zalmenix.common.bean.ActiveBean
import com.zalmenix.common.http.CommonHttpUtil
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.main.R
import com.zalmenix.main.adapter.MainGameActiveAdapter
import java.util.Arrays

/**
 * 活动: a two-tab bar (game activities, live activities), each tab a list of activity banners of
 * its type (MainGameActiveAdapter.GAME / LIVE); a tap opens the activity's page.
 */
class MainActiviteViewHolder(context: Context, parentView: ViewGroup) : AbsMainViewHolder(context, parentView) {

    // Assigned in init(), which runs inside the super constructor: no initializers here.
    private lateinit var mTabs: Array<TextView>
    private lateinit var mLists: Array<RecyclerView>
    private lateinit var mAdapters: Array<MainGameActiveAdapter>

    override fun getLayoutId(): Int = R.layout.view_main_activite

    override fun init() {
        findViewById<View>(R.id.btn_back).setOnClickListener { finishAcitivty() }
        findViewById<TextView>(R.id.titleView).setText(R.string.main_activite_title)
        // mTabs, mLists and mAdapters are parallel arrays: index i of each belongs to the same
        // tab, and showTab relies on that.
        mTabs = arrayOf(findViewById(R.id.tab_active_game), findViewById(R.id.tab_active_live))
        mLists = arrayOf(findViewById(R.id.recycler_active_game), findViewById(R.id.recycler_active_live))
        mAdapters = arrayOf(
            MainGameActiveAdapter(mContext, MainGameActiveAdapter.GAME),
            MainGameActiveAdapter(mContext, MainGameActiveAdapter.LIVE)
        )
        for (i in mTabs.indices) {
            mLists[i].layoutManager = LinearLayoutManager(mContext)
            // An entry without a url does nothing when tapped.
            mAdapters[i].setOnItemClickListener { bean, _ ->
                if (!TextUtils.isEmpty(bean.url)) {
                    WebViewActivity.forward(mContext, bean.url)
                }
            }
            mLists[i].adapter = mAdapters[i]
            // i is captured separately in each iteration, so each tab shows its own index.
            mTabs[i].setOnClickListener { showTab(i) }
        }
        showTab(0)
    }

    private fun showTab(index: Int) {
        for (i in mTabs.indices) {
            mTabs[i].isSelected = i == index
            // Hidden lists are GONE and take no space, so only the selected list is laid out.
            mLists[i].visibility = if (i == index) View.VISIBLE else View.GONE
        }
    }

    override fun loadData() {
        // Both lists are fetched on the first load only.
        if (isFirstLoadData) {
            loadActive(MainGameActiveAdapter.GAME)
            loadActive(MainGameActiveAdapter.LIVE)
        }
    }

    private fun loadActive(type: Int) {
        CommonHttpUtil.getActiveSByType(type, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                if (code == 0 && info != null) {
                    // The adapter is chosen by indexing with type, so GAME and LIVE must equal the
                    // array positions of their adapters. Arrays.toString joins the strings as [a,
                    // b], which is a JSON array when each element is a JSON object.
                    mAdapters[type].refreshData(JSON.parseArray(Arrays.toString(info), ActiveBean::class.java))
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by the GetActivityList tag so that replies arriving after destroy do not reach
        // the adapters.
        CommonHttpUtil.cancel("GetActivityList")
    }
}
