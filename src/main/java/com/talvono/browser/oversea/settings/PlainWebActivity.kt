package com.talvono.browser.oversea.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import app.settings.prefs.PlainWebChromeClient
import app.ui.binding.RecentlyClosedTabsBinding
import androidx.appcompat.app.AppCompatActivity
import com.selverel.browser.lite.R

/**
 * Shows one web page (the user agreement, the privacy policy, a licence) under its title.
 */
class PlainWebActivity : AppCompatActivity() {
    /** The page's views: the progress bar that PlainWebChromeClient drives is its description. */
    lateinit var binding: RecentlyClosedTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_web)
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = findViewById<WebView>(R.id.webView)
        binding = RecentlyClosedTabsBinding(findViewById(R.id.plain_web_root), null, webView, findViewById(R.id.plain_web_progress), null, 0)
        webView.webChromeClient = PlainWebChromeClient(this)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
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
