/*
 * Shows the settings screen and holds the account type flag given to forward as an extra until the
 * account row is tapped, then passes it on to AccountSafeActivity.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R

/**
 * Settings. Its row "account and security" opens AccountSafeActivity with the account type it was given.
 */
class SettingActivity : AbsActivity() {

    companion object {
        /**
         * Extra key written by forward and read in main().
         */
        private const val IS_PHONE_USER = "isPhoneUser"

        @JvmStatic
        fun forward(context: Context, isPhoneUser: Boolean) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra(IS_PHONE_USER, isPhoneUser)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_setting))
        findViewById<View>(R.id.btn_account_safe).setOnClickListener {
            // The flag is read at tap time, and a screen started without the extra passes false.
            AccountSafeActivity.forward(mContext, intent.getBooleanExtra(IS_PHONE_USER, false))
        }
    }
}
