package com.talvono.browser.oversea.ext

import android.content.Context
import android.content.Intent
import mozilla.components.concept.engine.prompt.ShareData

/**
 * Offers [data] to the apps that take shared text: the pages' URLs (a page without one gives its
 * text), one a line, under the first title.
 */
fun Context.share(data: List<ShareData>) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, data.firstOrNull()?.title)
        putExtra(Intent.EXTRA_TEXT, data.mapNotNull { it.url ?: it.text }.joinToString("\n"))
    }
    startActivity(Intent.createChooser(intent, data.firstOrNull()?.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
