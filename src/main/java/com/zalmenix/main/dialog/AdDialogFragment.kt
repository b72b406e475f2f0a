/*
 * Shows a popup of ad images read from the JSON in dataStr: its "tanchuang" array becomes AdBean
 * items and its "tanchuang_text" holds HTML. onActivityCreated parses that JSON, shows the first
 * image and wires the close button. The button steps through the images with showImgIndex, then
 * swaps the image for a WebView holding the HTML once, guarded by showWeb, and then dismisses.
 * dataStr must be set before the dialog is shown, since parsing happens when the activity is
 * created.
 */
package com.zalmenix.main.dialog

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSON
import com.zalmenix.common.dialog.AbsDialogFragment
import com.zalmenix.common.glide.ImgLoader
import com.zalmenix.main.R
import com.zalmenix.main.bean.AdBean

class AdDialogFragment : AbsDialogFragment() {

    private lateinit var llWeb: CardView
    private lateinit var imgView: ImageView
    private lateinit var webView: WebView

    /** Kept in the arguments, so a dialog the system rebuilds shows the same ads. */
    var dataStr: String
        get() = arguments?.getString("dataStr").orEmpty()
        set(value) { arguments = bundleOf("dataStr" to value) }
    private var showWeb = false
    /**
     * Index into imgList of the image on screen; like showWeb it is a plain field, so a rebuilt
     * dialog starts again at the first image.
     */
    private var showImgIndex = 0
    private var imgList: MutableList<AdBean>? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_ad
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }
    override fun setWindowAttributes(window: Window?) {
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        imgView = findViewById(R.id.iv_img)
        webView = findViewById(R.id.web_view)
        llWeb = findViewById(R.id.ll_web)
        imgView.visibility = View.VISIBLE
        llWeb.visibility = View.GONE
        val obj = JSON.parseObject(dataStr)
        imgList = JSON.parseArray(obj.getString("tanchuang"), AdBean::class.java)
        val htmlText = obj.getString("tanchuang_text")
        Log.d("Sunday","imgList:" + imgList?.size)
        if (imgList!!.isNotEmpty()) {
            ImgLoader.display(context, imgList!![0].image, imgView)
        }
        // Each close tap shows the next image, then the HTML text once, then dismisses
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // With three images, the first two taps show indexes 1 and 2, the third falls through
            // to the HTML step and the fourth dismisses; an empty list gives size - 1 = -1, so the
            // first tap goes straight to the HTML step.
            if (showImgIndex < imgList!!.size - 1) {
                showImgIndex++;
                ImgLoader.display(context, imgList!![showImgIndex].image, imgView)
            } else {
                if (!showWeb && htmlText.isNotEmpty()) {
                    showWeb = true;
                    imgView.visibility = View.GONE
                    llWeb.visibility = View.VISIBLE
                    webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null)
                } else {
                    dismiss();
                }
            }
        }
    }

    override fun canCancel(): Boolean {
        return false;
    }
}
