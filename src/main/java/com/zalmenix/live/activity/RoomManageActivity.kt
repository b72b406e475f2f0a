package com.zalmenix.live.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R
import com.zalmenix.live.http.LiveHttpUtil
import com.zalmenix.main.adapter.ScreenUserAdapter
import java.util.Arrays

/**
 * The managers of my room (getAdminList), shown as users.
 */
class RoomManageActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_screen_list

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_room_manage))
        val adapter = ScreenUserAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        val empty = findViewById<View>(R.id.tv_empty)
        LiveHttpUtil.getAdminList(object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                val list = if (code == 0) JSON.parseArray(Arrays.toString(info), UserBean::class.java) else null
                adapter.refreshData(list)
                empty.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveHttpUtil.cancel("getAdminList")
    }
}
