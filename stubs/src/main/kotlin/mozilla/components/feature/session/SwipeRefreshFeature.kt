// Stand-in for Mozilla Android Components feature-session, written from the app's calls.
package mozilla.components.feature.session

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Pull to refresh: pulling [swipeRefreshLayout] down at the top of the page reloads the tab
 * [tabId] (the selected tab when null); the spinner stops when loading ends.
 */
class SwipeRefreshFeature(
    private val store: BrowserStore,
    private val reloadUrlUseCase: SessionUseCases.ReloadUrlUseCase,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val tabId: String? = null,
) : LifecycleAwareFeature, SwipeRefreshLayout.OnRefreshListener {
    private var scope: CoroutineScope? = null

    init {
        swipeRefreshLayout.setOnRefreshListener(this)
        // Only a page scrolled to its top lets the pull start a refresh.
        swipeRefreshLayout.setOnChildScrollUpCallback { _, child ->
            val engineView = child as? EngineView
            engineView?.canScrollVerticallyUp() ?: (child?.canScrollVertically(-1) ?: false)
        }
    }

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it.content.loading }
                .collect { tab ->
                    if (!tab.content.loading) swipeRefreshLayout.isRefreshing = false
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    override fun onRefresh() {
        val tab = store.state.findTabOrCustomTabOrSelectedTab(tabId)
        if (tab == null) {
            swipeRefreshLayout.isRefreshing = false
            return
        }
        reloadUrlUseCase(tab.id)
    }
}
