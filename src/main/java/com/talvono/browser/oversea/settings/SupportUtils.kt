package com.talvono.browser.oversea.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import mozilla.components.feature.customtabs.CustomTabIntentProcessor

/**
 * The help, rights, privacy and rating pages that the settings screen opens.
 */
object SupportUtils {
    private val DOCS_URL = System.getProperty("browser.docs.url", "https://docs.example/")

    const val RATE_APP_URL = "market://details?id=com.selverel.browser.lite"

    val RATE_APP_WEB_URL = DOCS_URL + "activity/browser/lite/rate.html"

    enum class SumoTopic(val topicStr: String) {
        HELP("help"),
        YOUR_RIGHTS("your-rights"),
    }

    enum class MozillaPage(val path: String) {
        PRIVATE_NOTICE("privacy_policy.html"),
    }

    fun getSumoUrlForTopic(context: Context, topic: SumoTopic): String =
        DOCS_URL + "activity/browser/lite/" + topic.topicStr + ".html"

    fun getMozillaPageUrl(page: MozillaPage): String = DOCS_URL + "activity/browser/lite/" + page.path

    /** Opens [url] in a custom tab of this app's own browser (a custom tabs intent: its session extra). */
    fun createCustomTabIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
            .putExtras(Bundle().apply { putBinder(CustomTabIntentProcessor.EXTRA_SESSION, null) })
}
