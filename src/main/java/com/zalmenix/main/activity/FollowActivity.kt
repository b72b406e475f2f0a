/*
 * Has the same shape as the fans screen but lists followed users; the title and the getFollowList
 * request are its only differences, and that tag is cancelled on destroy.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.main.R
import com.zalmenix.main.http.MainHttpUtil

/** The users uid follows. */
class FollowActivity : AbsUserListActivity() {

    companion object {
        @JvmStatic
        fun forward(context: Context, uid: String?) {
            // A null uid still starts the screen; the base class then reads the missing extra as
            // "".
            context.startActivity(Intent(context, FollowActivity::class.java).putExtra("uid", uid))
        }
    }

    override fun titleRes(): Int = R.string.scr_follow

    override fun loadUsers(touid: String, p: Int, callback: HttpCallback) =
        MainHttpUtil.getFollowList(touid, p, callback)

    override fun onDestroy() {
        super.onDestroy()
        MainHttpUtil.cancel("getFollowList")
    }
}
