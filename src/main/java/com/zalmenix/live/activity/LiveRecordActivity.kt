package com.zalmenix.live.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R

/**
 * A user's live records: a plain screen with the user's name (its only caller is unused).
 */
class LiveRecordActivity : AbsActivity() {

    companion object {
        @JvmStatic
        fun forward(context: Context, user: UserBean?) {
            val intent = Intent(context, LiveRecordActivity::class.java)
            intent.putExtra("name", user?.userNiceName)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_live_record

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_live_record))
        findViewById<TextView>(R.id.tv_name).text = intent.getStringExtra("name")
    }
}
