/*
 * Shows the phone state from the isPhoneUser extra on first start, then re-derives it from the
 * reloaded user after the screen comes back. showPhone is the one place that sets both the phone
 * text and the bind row's visibility, so both stay in step.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.bean.UserBean
import com.zalmenix.common.interfaces.CommonCallback
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.http.MainHttpUtil

/**
 * Account and security: the bound phone number, or "not bound" with a row that opens BindPhoneActivity.
 * Coming back (e.g. from binding) reloads the user and redraws.
 */
class AccountSafeActivity : AbsActivity() {

    companion object {
        private const val IS_PHONE_USER = "isPhoneUser"

        @JvmStatic
        fun forward(context: Context, isPhoneUser: Boolean) {
            val intent = Intent(context, AccountSafeActivity::class.java)
            intent.putExtra(IS_PHONE_USER, isPhoneUser)
            context.startActivity(intent)
        }
    }

    private lateinit var mPhone: TextView
    private lateinit var mBtnBind: View
    private var mIsPhoneUser = false
    private var mPaused = false

    override fun getLayoutId(): Int = R.layout.activity_account_safe

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_account_safe))
        mPhone = findViewById(R.id.tv_phone)
        mBtnBind = findViewById(R.id.btn_bind_phone)
        mBtnBind.setOnClickListener { BindPhoneActivity.forward(mContext) }
        mIsPhoneUser = intent.getBooleanExtra(IS_PHONE_USER, false)
        showPhone()
    }

    private fun showPhone() {
        // For a phone user the number comes from the cached user; a null user or a null mobile
        // leaves the text empty.
        mPhone.text = if (mIsPhoneUser) CommonAppConfig.getInstance().userBean?.mobile
        else WordUtil.getString(R.string.scr_not_bound)
        mBtnBind.visibility = if (mIsPhoneUser) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        mPaused = true
    }

    override fun onResume() {
        super.onResume()
        // The first onResume follows main() directly and is skipped; only a resume after onPause,
        // e.g. back from BindPhoneActivity, reloads the user.
        if (mPaused) {
            mPaused = false
            MainHttpUtil.getBaseInfo(object : CommonCallback<UserBean>() {
                // The "getBaseInfo" tag is not cancelled on leaving: the me tab reloads with the same tag.
                override fun callback(bean: UserBean?) {
                    // A late answer arriving after the screen finishes is dropped before it
                    // touches any view.
                    if (isFinishing || isDestroyed) return
                    // After the reload, being a phone user means not being a tourist, replacing
                    // whatever the extra said.
                    mIsPhoneUser = !CommonAppConfig.getInstance().isTourist
                    showPhone()
                }
            })
        }
    }
}
