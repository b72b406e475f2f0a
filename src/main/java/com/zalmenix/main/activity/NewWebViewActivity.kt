/*
 * Opens a game page in a WebView, with its name as the title and the coin and balance figures
 * shown above it. forwardQiPai packs the caller's values as string extras, and main() reads them
 * back with fallbacks, sets up the WebView and loads the URL. The WebView is kept in mWebView so
 * the back key can walk its history and onDestroy can release it.
 */
package com.zalmenix.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.zalmenix.common.activity.AbsActivity
import com.zalmenix.main.R

/**
 * A third-party game's page: titled with the game's name, my coin and the game wallet's balance
 * above the page.
 */
class NewWebViewActivity : AbsActivity() {

    /**
     * Extra keys written by forwardQiPai and read back in main(); the two must stay in step.
     */
    companion object {
        private const val URL = "url"
        private const val COIN = "coin"
        private const val BALANCE = "balance"
        private const val BIAOSHI = "biaoshi"
        private const val NAME = "name"

        @JvmStatic
        fun forwardQiPai(context: Context, purl: String?, coin: String?, balance: String?, biaoshi: String?, name: String?) {
            val intent = Intent(context, NewWebViewActivity::class.java)
            intent.putExtra(URL, purl)
            intent.putExtra(COIN, coin)
            intent.putExtra(BALANCE, balance)
            intent.putExtra(BIAOSHI, biaoshi)
            intent.putExtra(NAME, name)
            context.startActivity(intent)
        }
    }

    private var mWebView: WebView? = null

    override fun getLayoutId(): Int = R.layout.activity_new_web_view

    @SuppressLint("SetJavaScriptEnabled")
    override fun main() {
        setTitle(intent.getStringExtra(NAME) ?: "")
        // A missing coin or balance extra shows as "0" inside the formatted string resource, just
        // as a missing name gives an empty title.
        findViewById<TextView>(R.id.tv_coin).text = getString(R.string.scr_game_coin, intent.getStringExtra(COIN) ?: "0")
        findViewById<TextView>(R.id.tv_balance).text = getString(R.string.scr_game_balance, intent.getStringExtra(BALANCE) ?: "0")
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links stay inside this screen.
        webView.webViewClient = WebViewClient()
        mWebView = webView
        val url = intent.getStringExtra(URL)
        // With no URL the page stays blank while the title and figures still show.
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webView = mWebView
        // Back first steps through the page history and leaves the screen only from the first
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mWebView?.destroy()
        mWebView = null
        super.onDestroy()
    }
}
