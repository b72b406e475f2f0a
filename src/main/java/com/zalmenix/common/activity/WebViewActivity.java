/*
 * Shows the URL passed in the "url" extra inside the app. forward builds the intent. main, which
 * AbsActivity runs after the layout is set, configures the WebView, mirrors each page title into
 * the title bar and loads the URL. Back walks the page history before leaving, and the WebView is
 * destroyed together with the activity.
 */
package com.zalmenix.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmenix.common.R;

/**
 * A web page inside the app; the title bar shows the page's title.
 */
public class WebViewActivity extends AbsActivity {

    private WebView mWebView;

    public static void forward(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            // Starting from a context that is not an activity, such as the application, requires a
            // new task; without this flag startActivity fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void main() {
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open in this WebView, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Goes through AbsActivity.setTitle, which also writes the text into the title
                // bar.
                setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // If the extra is missing or empty, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
