/*
 * Shows the gift items in the user's backpack, loaded by one request with no paging or refresh.
 * main finds the empty view, attaches the lazily created adapter to the recycler view, and then
 * calls loadData. loadData either passes the parsed list to the adapter or replaces the list with
 * the empty view.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.JsonUtil
import com.zalmenix.live.bean.BackPackGiftBean
import com.zalmenix.live.http.LiveHttpUtil
import com.zalmenix.main.R
import com.zalmenix.main.adapter.MyBackpackAdapter

import java.util.Arrays

class MyBackpackActivity : AbsActivity() {

    private val mAdapter: MyBackpackAdapter by lazy { MyBackpackAdapter() }
    private lateinit var mEmptyView: View
    private lateinit var mRecyclerView: RecyclerView

    override fun getLayoutId() = R.layout.activity_my_backpack

    override fun main() {
        setTitle(getString(R.string.my_backpack))
        mEmptyView = findViewById(R.id.empty_view)
        initRecyclerView()
        loadData()
    }

    private fun loadData() {
        // The backpack is fetched once, with argument 0, so the content is set only when the
        // screen opens.
        LiveHttpUtil.getBackpack(0, object : HttpCallback(){
            override fun onSuccess(code: Int, msg: String?, info: Array<out String>?) {
                if (code == 0 && info != null && info.isNotEmpty()) {
                    // The response strings are wrapped by Arrays.toString into one JSON array text
                    // and parsed into BackPackGiftBean items.
                    val jsonList = JsonUtil.getJsonToList(Arrays.toString(info), BackPackGiftBean::class.java)
                    mAdapter.submitList(jsonList)
                } else {
                    // A non-zero code or empty response hides the list and shows the empty view,
                    // and nothing on this screen reverses that later.
                    mRecyclerView.visibility = View.GONE
                    mEmptyView.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.adapter = mAdapter
    }

    companion object{
        /**
         * JvmStatic lets Java callers write MyBackpackActivity.forward(context) without going
         * through Companion.
         */
        @JvmStatic
        fun forward(context: Context) {
            context.startActivity(Intent(context, MyBackpackActivity::class.java))
        }
    }
}
