// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads.share

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.fetch.Client
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Shares what a page of [tabId] (the selected tab when null) asks to share, through Android's
 * share sheet, once. [httpClient] is kept for fetching shared resources.
 */
class ShareDownloadFeature(
    private val context: Context,
    private val httpClient: Client,
    private val store: BrowserStore,
    private val tabId: String?,
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it.content.share }
                .collect { tab ->
                    val share = tab.content.share ?: return@collect
                    val send = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, listOfNotNull(share.text, share.url).joinToString(" "))
                        .putExtra(Intent.EXTRA_SUBJECT, share.title)
                    context.startActivity(Intent.createChooser(send, share.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    store.dispatch(ContentAction.ConsumeShareAction(tab.id))
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }
}
