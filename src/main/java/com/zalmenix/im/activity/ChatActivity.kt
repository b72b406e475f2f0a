/*
 * Shows system messages in a paged refresh list. main sets the title and hands the refresh view a
 * layout manager, the adapter and a data helper. The helper's loadData asks ImHttpUtil for page p,
 * and its processData parses each returned string into a JSONObject. initData then starts the
 * first load. The success and failure hooks do nothing here, and onDestroy cancels the list
 * request by its tag.
 */
package com.zalmenix.im.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.custom.CommonRefreshView
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.TimeUtils
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.im.http.ImHttpUtil
import com.zalmenix.main.R

/**
 * The system messages, paged from getSystemMessageList: each `{content, addtime}` (addtime in seconds,
 * or already a date text).
 */
class ChatActivity : AbsActivity() {

    companion object {
        @JvmStatic
        fun forward(context: Context) {
            context.startActivity(Intent(context, ChatActivity::class.java))
        }
    }

    /**
     * Uses mList from RefreshAdapter and binds each message into the shared text-item layout,
     * reusing its title and note views.
     */
    private class MsgAdapter : RefreshAdapter<JSONObject>() {
        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val content: TextView = view.findViewById(R.id.tv_title)
            val time: TextView = view.findViewById(R.id.tv_note)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_screen_text, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as VH
            val msg = mList[position]
            vh.content.text = msg.getString("content")
            val addtime = msg.getString("addtime") ?: ""
            // An all-digit addtime such as "60" counts as seconds and becomes 60000 ms for
            // TimeUtils. Empty or any other text is shown unchanged.
            vh.time.text = if (addtime.isNotEmpty() && addtime.all { it.isDigit() })
                TimeUtils.transformTimeForLong(addtime.toLong() * 1000) else addtime
            vh.time.visibility = View.VISIBLE
        }
    }

    /**
     * The same adapter is given to the view and returned by getAdapter, so each loaded page goes
     * into the list on screen.
     */
    private val mAdapter = MsgAdapter()

    override fun getLayoutId(): Int = R.layout.activity_screen_refresh

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_system_msg))
        val refreshView = findViewById<CommonRefreshView>(R.id.refreshView)
        refreshView.setLayoutManager(LinearLayoutManager(mContext))
        refreshView.setRecyclerViewAdapter(mAdapter)
        refreshView.setDataHelper(object : CommonRefreshView.DataHelper<JSONObject> {
            override fun getAdapter(): RefreshAdapter<JSONObject> = mAdapter

            // p comes from the refresh view. The request carries the getSystemMessageList tag, the
            // same tag onDestroy cancels.
            override fun loadData(p: Int, callback: HttpCallback) = ImHttpUtil.getSystemMessageList(p, callback)

            // Each info entry is one message object as JSON text, kept in the order the server
            // sent.
            override fun processData(info: Array<String>): List<JSONObject> = info.map { JSON.parseObject(it) }

            override fun onRefreshSuccess(list: List<JSONObject>, listCount: Int) {}

            override fun onRefreshFailure() {}

            override fun onLoadMoreSuccess(loadItemList: List<JSONObject>, loadItemCount: Int) {}

            override fun onLoadMoreFailure() {}
        })
        // Runs after the adapter and the data helper are set, because the first load goes through
        // them.
        refreshView.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any list request still carrying this tag once the screen is gone.
        ImHttpUtil.cancel("getSystemMessageList")
    }
}
