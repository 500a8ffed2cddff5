// Stand-in for Mozilla Android Components feature-search, written from the app's calls.
package mozilla.components.feature.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.search.SearchRequest
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Hands a search that the page asks for (in tab [tabId], or the selected tab) to
 * [performSearch] with the tab's id, once.
 */
class SearchFeature(
    private val store: BrowserStore,
    private val tabId: String? = null,
    private val performSearch: (SearchRequest, String) -> Unit,
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it.content.searchRequest }
                .collect { tab ->
                    val request = tab.content.searchRequest ?: return@collect
                    performSearch(request, tab.id)
                    store.dispatch(ContentAction.ConsumeSearchRequestAction(tab.id))
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }
}
