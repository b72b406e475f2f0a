/*
 * Sets up an empty list, then fills it from one getDailyTask request, mapping each info string to
 * a row of name, done label and reward text. The request is cancelled by tag when the screen is
 * destroyed.
 */
package com.zalmenix.main.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.adapter.ScreenTextAdapter
import com.zalmenix.main.http.MainHttpUtil

/**
 * Today's tasks from getDailyTask (`{name, reward, done}`): name, done state, reward.
 */
class DailyTaskActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_screen_list

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_daily_task))
        val adapter = ScreenTextAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        val empty = findViewById<View>(R.id.tv_empty)
        MainHttpUtil.getDailyTask(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                // A non-zero code yields no rows, so a server error shows the empty view just as a
                // day with no tasks does.
                val rows = if (code != 0) emptyList() else info.map {
                    val task = JSON.parseObject(it)
                    ScreenTextAdapter.Row(
                        task.getString("name"),
                        WordUtil.getString(if (task.getString("done") == "1") R.string.scr_task_done else R.string.scr_task_undone),
                        getString(R.string.scr_task_reward, task.getString("reward") ?: "")
                    )
                }
                adapter.setRows(rows)
                empty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling by the request's tag keeps a late callback from writing to this screen's
        // adapter after it is gone.
        MainHttpUtil.cancel("getDailyTask")
    }
}
