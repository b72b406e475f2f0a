/*
 * Loads one user's profile through MainHttpUtil.getUserHome and fills the header views once the
 * reply arrives. main() starts the request with the uid extra, the callback parses the first info
 * element into a UserBean, and show() writes it into the views. Until then, or if the reply fails
 * the check, the views keep whatever the layout gives them.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.common.http.HttpCallback
import com.zalmenix.common.utils.StringUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.http.MainHttpUtil

/**
 * A user's home (extra "uid"): avatar, name, signature, follow and fans counts from getUserHome.
 */
class UserHomeActivity : AbsActivity() {

    companion object {
        @JvmStatic
        fun forward(context: Context, uid: String?) {
            val intent = Intent(context, UserHomeActivity::class.java)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_user_home

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_user_home))
        // A missing uid is sent as an empty string.
        MainHttpUtil.getUserHome(intent.getStringExtra("uid") ?: "", object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String, info: Array<String>) {
                // Only code 0 with at least one element is shown; any other reply is dropped
                // without notice.
                if (code == 0 && info.isNotEmpty()) {
                    show(JSON.parseObject(info[0], UserBean::class.java))
                }
            }
        })
    }

    private fun show(u: UserBean) {
        ImgLoader.displayAvatar(mContext, u.avatar, findViewById<ImageView>(R.id.avatar))
        findViewById<TextView>(R.id.tv_name).text = u.userNiceName
        findViewById<TextView>(R.id.tv_signature).text = u.signature
        // Each count goes through StringUtil.toWan and is joined with a space and its label by
        // StringUtil.contact.
        findViewById<TextView>(R.id.tv_follow_num).text =
            StringUtil.contact(StringUtil.toWan(u.follows), " ", WordUtil.getString(R.string.scr_follow))
        findViewById<TextView>(R.id.tv_fans_num).text =
            StringUtil.contact(StringUtil.toWan(u.fans), " ", WordUtil.getString(R.string.scr_fans))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the getUserHome call when the screen is destroyed, since its callback writes into
        // this screen's views.
        MainHttpUtil.cancel("getUserHome")
    }
}
