/*
 * Shows a menu whose three buttons each start WithdrawalMoneyActivity with a fixed type code; the
 * choice is not kept here.
 */
package com.zalmenix.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R

/**
 * Picks one of the three withdrawal types WithdrawalMoneyActivity knows: 1 Alipay, 2 USDT, 3 bank card.
 */
class WithdrawalActivity : AbsActivity() {

    companion object {
        @JvmStatic
        fun forward(context: Context) {
            // Takes no extras, so every launch starts from the same menu.
            context.startActivity(Intent(context, WithdrawalActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_withdrawal

    override fun main() {
        setTitle(WordUtil.getString(R.string.scr_withdrawal_type))
        // The same label WithdrawalMoneyActivity shows for type 2.
        findViewById<TextView>(R.id.btn_type_usdt).text = "USDT"
        // Each button passes its code straight through, and what the code means is decided in
        // WithdrawalMoneyActivity.
        findViewById<View>(R.id.btn_type_ali).setOnClickListener { WithdrawalMoneyActivity.forward(mContext, 1) }
        findViewById<View>(R.id.btn_type_usdt).setOnClickListener { WithdrawalMoneyActivity.forward(mContext, 2) }
        findViewById<View>(R.id.btn_type_bank).setOnClickListener { WithdrawalMoneyActivity.forward(mContext, 3) }
    }
}
