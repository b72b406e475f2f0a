/*
 * Collects a price in a centered dialog of fixed size and passes the cleaned text to
 * onModifyPrice. initView, run from onActivityCreated, gets the input-method service and wires the
 * two buttons. Confirm runs updatePrice, which rejects empty or all-zero input with a toast,
 * strips leading zeros, calls the callback, then hides the keyboard and dismisses. Cancel only
 * hides the keyboard and dismisses, so the callback never fires.
 */
package com.zalmenix.common.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zalmenix.common.R
import com.zalmenix.common.custom.FreeTextView
import com.zalmenix.common.utils.DpUtil
import com.zalmenix.common.utils.ToastUtil

/** A dialog the system rebuilds has lost its caller, and its price goes nowhere. */
class InputPriceDialogFragment(private val onModifyPrice: (String) -> Unit = {}) : AbsDialogFragment() {
    private lateinit var mInput: EditText
    // Stays null until initView runs, and hideSoft does nothing while it is null.
    private var imm: InputMethodManager? = null

    override fun getLayoutId(): Int = R.layout.dialog_input_price

    override fun getDialogStyle(): Int = R.style.dialog

    override fun canCancel(): Boolean = true

    override fun setWindowAttributes(window: Window) {
        val params = window.attributes.also {
            it.width = DpUtil.dp2px(298)
            it.height = DpUtil.dp2px(122)
            it.gravity = Gravity.CENTER
        }
        window.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInput = findViewById(R.id.price_edit)
        findViewById<FreeTextView>(R.id.btn_confirm).setOnClickListener { updatePrice() }
        findViewById<FreeTextView>(R.id.btn_cancel).setOnClickListener {
            hideSoft()
            dismiss()
        }
    }

    private fun updatePrice() {
        // The text is trimmed first, so input of spaces only counts as empty.
        var value = mInput.text.toString().trim()
        if (TextUtils.isEmpty(value)) {
            ToastUtil.show(getString(R.string.red_pack_7))
            return
        }
        // A price of zeros only, such as "0" or "00", is rejected here.
        if (TextUtils.isEmpty(value.trimStart('0'))) {
            ToastUtil.show(getString(R.string.bet_money))
            return
        }
        // Strips the leading zeros of the whole-number price: "05" becomes "5", "007" becomes "7".
        if (value.startsWith("0")) {
            value = value.trimStart('0')
        }
        // Traced example: input " 012 " trims to "012", is not all zeros, starts with "0", and
        // reaches the callback as "12".
        onModifyPrice(value)
        hideSoft()
        dismiss()
    }

    private fun hideSoft() {
        // Uses the input field's window token, so the keyboard is hidden for the window that holds
        // the field.
        imm?.hideSoftInputFromWindow(mInput.windowToken, 0)
    }
}
