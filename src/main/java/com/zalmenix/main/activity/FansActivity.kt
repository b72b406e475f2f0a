/*
 * Fills the shared user-list screen with fans: it supplies the title and routes each page to
 * getFansList, cancelling that tag on destroy so an in-flight page is dropped.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.main.R
import com.zalmenix.main.http.MainHttpUtil

/** The users who follow uid. */
class FansActivity : AbsUserListActivity() {

    companion object {
        @JvmStatic
        fun forward(context: Context, uid: String?) {
            // A null uid still starts the screen; the base class then reads the missing extra as
            // "".
            context.startActivity(Intent(context, FansActivity::class.java).putExtra("uid", uid))
        }
    }

    override fun titleRes(): Int = R.string.scr_fans

    override fun loadUsers(touid: String, p: Int, callback: HttpCallback) =
        MainHttpUtil.getFansList(touid, p, callback)

    override fun onDestroy() {
        super.onDestroy()
        MainHttpUtil.cancel("getFansList")
    }
}
