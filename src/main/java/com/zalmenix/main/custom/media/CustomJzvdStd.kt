/*
 * Extends the JzvdStd player with a custom layout and a 3-minute trial for VIP videos watched by
 * non-VIP users. onProgress counts down the remaining trial seconds in a panel. When the limit is
 * reached, it taps the start button, disables it and shows the VIP dialog. continuePlaying undoes
 * this once the user becomes VIP, and onStatePlaying locks the progress bar and re-arms the limit
 * each time a non-VIP user plays again.
 */
package com.zalmenix.main.custom.media

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.jzvd.JzvdStd
import com.zalmenix.common.CommonAppConfig
import com.zalmenix.common.utils.logInfo
import com.zalmenix.main.R
import com.zalmenix.main.activity.PlayVideoActivity

class CustomJzvdStd: JzvdStd {

    private val tryTime: Int = 60 * 3 // 试看3分钟
    private lateinit var tryLinearLayout: LinearLayoutCompat
    private lateinit var trySeeTime: TextView
    private var isNoPay: Boolean = false // 是否停止
    private var isVIP: Boolean = false // 是否VIP
    var isVipVideo: Boolean = false // 是否VIP视频

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_custom_video
    }

    /**
     * isVIP is read from CommonAppConfig only here. The close buttons need the host context to be
     * an Activity, and the open-VIP button needs a PlayVideoActivity; otherwise the cast throws.
     */
    override fun init(context: Context) {
        super.init(context)
        isVIP = CommonAppConfig.getInstance().isVip
        tryLinearLayout = findViewById(R.id.ll_try_see)
        trySeeTime = findViewById(R.id.tv_time)
        val btnCancel: TextView = findViewById(R.id.btn_cancel)
        btnCancel.setOnClickListener { (this.context as Activity).finish() }
        val btnClose: View = findViewById(R.id.btn_close)
        btnClose.setOnClickListener { (this.context as Activity).finish() }
        val openVip: View = findViewById(R.id.btn_open_vip)
        openVip.setOnClickListener {
            (this.context as PlayVideoActivity).openVIP()
        }
        val btnClose2: View = findViewById(R.id.btn_close_2)
        btnClose2.setOnClickListener { (this.context as Activity).finish() }
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        if (!isVipVideo) return
        if (isVIP) {
            tryLinearLayout.visibility = View.GONE
            return
        }
        if (tryLinearLayout.visibility == View.GONE && progress == 0) {
            tryLinearLayout.visibility = View.VISIBLE
        }
        // Seconds played, from the millisecond position: 65000 ms gives 65, so the panel shows 180
        // - 65 = 115.
        val time = position/1000
        if (tryLinearLayout.visibility == View.VISIBLE) {
            trySeeTime.text =
                context.getString(R.string.try_see_time, (tryTime - time).toString())
        }
        // isNoPay makes this block run once per lock. onStatePlaying clears it, so playback that
        // resumes without VIP locks again on the next progress tick.
        if (time >= tryTime && !isNoPay) {
            isNoPay = true
            tryLinearLayout.visibility = View.GONE
            startButton.performClick()
            startButton.isEnabled = false
            showVipDialog(View.VISIBLE)
        }
    }

    /**
     * Sets isVIP so that later onProgress calls return early. The controls are enabled again
     * before start is tapped.
     */
    fun continuePlaying() {
        showVipDialog(View.GONE)
        progressBar.isEnabled = true
        startButton.isEnabled = true
        isVIP = true
        startButton.performClick()
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        logInfo("CustomJzvdStd onStatePlaying")
        startButton.isEnabled = true
        if (!isVIP) {
            progressBar.isEnabled = false
            isNoPay = false
        }
    }

    fun showVipDialog(visible: Int) {
        findViewById<View>(R.id.vip_toast_dialog).visibility = visible
        findViewById<View>(R.id.img_mask).visibility = visible
    }
}
