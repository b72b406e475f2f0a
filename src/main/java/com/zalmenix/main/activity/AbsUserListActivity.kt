/*
 * Wires a CommonRefreshView once in main(). Subclasses supply only the title and the page request;
 * this class owns the adapter and turns each page's JSON strings into UserBeans. The refresh view
 * asks for page p through loadData, which forwards to loadUsers with the uid read once from the
 * intent. The success and failure hooks are left empty.
 */
package com.zalmenix.main.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.adapter.RefreshAdapter
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.custom.CommonRefreshView
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.main.R
import com.zalmenix.main.adapter.ScreenUserAdapter
import java.util.Arrays

/**
 * A paged list of users (avatar, name, signature) for the extra "uid": FollowActivity, FansActivity.
 */
abstract class AbsUserListActivity : AbsActivity() {

    private val mAdapter = ScreenUserAdapter()

    /** The title's string resource. */
    protected abstract fun titleRes(): Int

    /** Requests page [p] of the users of [touid]. */
    protected abstract fun loadUsers(touid: String, p: Int, callback: HttpCallback)

    override fun getLayoutId(): Int = R.layout.activity_screen_refresh

    override fun main() {
        setTitle(getString(titleRes()))
        // A missing extra becomes "", so loadUsers always receives a non-null String.
        val touid = intent.getStringExtra("uid") ?: ""
        val refreshView = findViewById<CommonRefreshView>(R.id.refreshView)
        refreshView.setLayoutManager(LinearLayoutManager(mContext))
        refreshView.setRecyclerViewAdapter(mAdapter)
        refreshView.setDataHelper(object : CommonRefreshView.DataHelper<UserBean> {
            override fun getAdapter(): RefreshAdapter<UserBean> = mAdapter

            override fun loadData(p: Int, callback: HttpCallback) = loadUsers(touid, p, callback)

            // Each info element is one user object; "[a, b]" is their JSON array.
            override fun processData(info: Array<String>): List<UserBean> =
                JSON.parseArray(Arrays.toString(info), UserBean::class.java)

            override fun onRefreshSuccess(list: List<UserBean>, listCount: Int) {}

            override fun onRefreshFailure() {}

            override fun onLoadMoreSuccess(loadItemList: List<UserBean>, loadItemCount: Int) {}

            override fun onLoadMoreFailure() {}
        })
        // initData comes after the helper is set, since the helper supplies both the adapter and
        // the request.
        refreshView.initData()
    }
}
