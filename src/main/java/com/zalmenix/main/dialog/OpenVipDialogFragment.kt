/*
 * Asks the user to open VIP in a fixed-width, cancelable dialog. The cancel and close buttons only
 * dismiss it. The open button stops tourists with a toast and leaves the dialog up; otherwise it
 * asks MainActivity to open VIP when that is the host, then dismisses.
 */
package com.zalmenix.main.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.dialog.AbsDialogFragment
import com.zalmenix.common.utils.DpUtil
import com.zalmenix.common.utils.ToastUtil
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.main.R
import com.zalmenix.main.activity.MainActivity

class OpenVipDialogFragment : AbsDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_open_vip
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun setWindowAttributes(window: Window?) {
        val params = window!!.attributes
        // A fixed 269 dp, converted to pixels for the current screen density.
        params.width = DpUtil.dp2px(269)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.btn_open_vip).setOnClickListener {
            if (CommonAppConfig.getInstance().isTourist) {
                ToastUtil.show(WordUtil.getString(R.string.please_bind_phone))
                return@setOnClickListener
            }
            // Under any other host nothing is opened, yet the dialog is still dismissed.
            if (mContext is MainActivity) {
                (mContext as MainActivity).openVip()
            }
            dismiss()
        }
    }

    override fun canCancel(): Boolean {
        return true
    }
}
