package com.zalmenix.live.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView

import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.common.utils.WordUtil
import com.zalmenix.live.R

/**
 * 功能描述 玩法说明
 */
class PlayInstructionsActivity : AbsActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_play_instructions
    }

    override fun main() {
        setTitle(WordUtil.getString(R.string.play_instructions))
        initView()
    }

    private fun initView() {
        val webView = findViewById<WebView>(R.id.web_view)
        // A missing extra loads an empty page.
        val htmlContent = intent.getStringExtra(KEY) ?: ""
        // The HTML is loaded with no base URL, so relative links and resource paths inside it have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
    }

    companion object {
        /**
         * Extra key that forward() writes and initView() reads.
         */
        const val KEY = "content"

        fun forward(context: Context, content: String) {
            context.startActivity(
                Intent(context, PlayInstructionsActivity::class.java).apply {
                    putExtra(KEY, content)
                }
            )
        }
    }
}
