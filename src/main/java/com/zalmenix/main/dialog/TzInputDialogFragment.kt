/*
 * Shows a bottom-anchored input for the price of each bet, together with the bet count, a live
 * total and the balance. The secondary constructor packs note, price and balance into the
 * arguments, and the lazy properties read them back, so an instance built with no arguments still
 * finds them. onActivityCreated wires the views, keeps the total in step with every edit and seeds
 * mResult with the opening price; a valid confirm overwrites it, and onDismiss reports it once.
 */
package com.zalmenix.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.zalmenix.common.dialog.AbsDialogFragment
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.main.R
import com.zalmenix.main.activity.ActivityGameTz

/**
 * Lets the user type the unit price of each bet, showing the number of bets, the total and the
 * balance. Every way out (confirm, cancel, back, outside tap) hands a price to
 * ActivityGameTz.updatePrice: the typed one after confirm, otherwise the one it opened with.
 * Its values travel in the arguments, so a dialog the system rebuilds shows them again.
 */
class TzInputDialogFragment() : AbsDialogFragment() {
    constructor(note: Int, price: Int, balance: String) : this() {
        arguments = bundleOf("note" to note, "price" to price, "balance" to balance)
    }
    /**
     * requireArguments throws when no arguments were set; a missing key reads as 0, and a missing
     * balance as an empty string.
     */
    private val note by lazy { requireArguments().getInt("note") }
    private val price by lazy { requireArguments().getInt("price") }
    private val balance by lazy { requireArguments().getString("balance").orEmpty() }

    private lateinit var mInput: EditText
    private lateinit var mTotal: TextView
    /**
     * The price that onDismiss reports: the opening price until a valid confirm replaces it.
     */
    private var mResult = 0
    /**
     * Guards onDismiss so updatePrice runs at most once for each instance.
     */
    private var mReported = false

    override fun getLayoutId(): Int = R.layout.dialog_tz_input

    override fun getDialogStyle(): Int = R.style.dialog

    override fun canCancel(): Boolean = true

    override fun setWindowAttributes(window: Window?) {
        // The !! makes a null window throw; the dialog spans the full width at the bottom, with
        // the soft keyboard shown on open.
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mResult = price
        mInput = findViewById(R.id.tz_price_edit)
        mTotal = findViewById(R.id.tz_total)
        findViewById<TextView>(R.id.tz_notes).text = getString(R.string.main_tz_notes, note.toString())
        findViewById<TextView>(R.id.tz_balance).text = getString(R.string.main_tz_balance, balance)
        // A price of 0 or less leaves the field empty instead of showing 0. The cursor moves to
        // the end so that typing appends.
        if (price > 0) {
            mInput.setText(price.toString())
            mInput.setSelection(mInput.text.length)
        }
        showTotal()
        // The watcher is added after the prefill and the explicit showTotal, so setting the
        // opening text does not trigger it.
        mInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showTotal()
            }
        })
        mInput.requestFocus()
        findViewById<View>(R.id.tz_btn_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tz_btn_confirm).setOnClickListener {
            val value = typedPrice()
            // Empty, non-numeric and zero input all read as 0 here, so they toast and keep the
            // dialog open. For example, with note 3 and 5 typed, the dialog stores 5 after showing
            // a total of 15.
            if (value <= 0) {
                ToastUtil.show(getString(R.string.bet_money))
                return@setOnClickListener
            }
            mResult = value
            dismiss()
        }
    }

    /** The typed price, 0 when empty or not a number. */
    private fun typedPrice(): Int = mInput.text.toString().trim().toIntOrNull() ?: 0

    private fun showTotal() {
        // The total is note times the typed price. With note 4, "abc" shows 0 and "12" shows 48.
        mTotal.text = getString(R.string.main_tz_total, (note * typedPrice()).toString())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancel, back and an outside tap also land here and report mResult unchanged. A host that
        // is not ActivityGameTz is sent nothing.
        if (!mReported) {
            mReported = true
            (activity as? ActivityGameTz)?.updatePrice(mResult)
        }
    }
}
