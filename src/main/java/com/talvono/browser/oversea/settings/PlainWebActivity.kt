package com.talvono.browser.oversea.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.selverel.browser.lite.R

/**
 * Shows one web page (the user agreement, the privacy policy, a licence) under its title.
 */
class PlainWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_web)
        title = intent.getStringExtra(EXTRA_TITLE)
        findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, PlainWebActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
            // Started from a non-activity context (a span's context may be the application).
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
