// Stand-in for Mozilla Android Components feature-intent, written from the app's calls.
package mozilla.components.feature.intent.processing

import android.app.SearchManager
import android.content.Intent
import mozilla.components.browser.state.state.SessionState
import mozilla.components.feature.intent.ext.putSessionId
import mozilla.components.feature.search.SearchUseCases
import mozilla.components.feature.tabs.TabsUseCases
import mozilla.components.support.ktx.kotlin.isUrl
import mozilla.components.support.ktx.kotlin.toNormalizedUrl
import mozilla.components.support.utils.SafeIntent

/**
 * Opens links (VIEW), shared text (SEND: a url opens, other text is searched) and searches
 * (SEARCH, WEB_SEARCH) from other apps in a tab (private when [isPrivate]).
 */
class TabIntentProcessor(
    private val tabsUseCases: TabsUseCases,
    private val newTabSearchUseCase: SearchUseCases.NewTabSearchUseCase,
    private val isPrivate: Boolean = false,
) : IntentProcessor {
    override fun process(intent: Intent): Boolean {
        val safeIntent = SafeIntent(intent)
        return when (safeIntent.action) {
            Intent.ACTION_VIEW -> {
                val url = safeIntent.dataString?.takeIf { it.isNotEmpty() } ?: return false
                open(intent, url, SessionState.Source.External.ActionView(null))
            }
            Intent.ACTION_SEND -> {
                val text = safeIntent.getStringExtra(Intent.EXTRA_TEXT)?.trim()?.takeIf { it.isNotEmpty() } ?: return false
                val url = text.split(" ").firstOrNull { it.isUrl() }
                if (url != null) {
                    open(intent, url.toNormalizedUrl(), SessionState.Source.External.ActionSend(null))
                } else {
                    newTabSearchUseCase(text)
                    true
                }
            }
            Intent.ACTION_SEARCH, Intent.ACTION_WEB_SEARCH -> {
                val query = safeIntent.getStringExtra(SearchManager.QUERY)?.trim()?.takeIf { it.isNotEmpty() } ?: return false
                if (query.isUrl()) {
                    open(intent, query.toNormalizedUrl(), SessionState.Source.External.ActionSearch(null))
                } else {
                    newTabSearchUseCase(query)
                    true
                }
            }
            else -> false
        }
    }

    private fun open(intent: Intent, url: String, source: SessionState.Source): Boolean {
        val id = tabsUseCases.selectOrAddTab(url, private = isPrivate, source = source)
        intent.putSessionId(id)
        return true
    }
}
