// Stand-in for Mozilla Android Components browser-thumbnails, written from the app's calls.
package mozilla.components.browser.thumbnails

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Takes a picture of the selected tab's page in [engineView] when it has loaded (and whenever
 * asked), and keeps it as the tab's thumbnail in the store.
 */
class BrowserThumbnails(
    private val context: Context,
    private val engineView: EngineView,
    private val store: BrowserStore,
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.selectedTab }
                .ifChanged { Triple(it.id, it.content.url, it.content.loading) }
                .filter { !it.content.loading }
                .collect { requestScreenshot() }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    /** Takes the selected tab's picture now. */
    fun requestScreenshot() {
        val tab = store.state.selectedTab ?: return
        if (tab.content.private) return
        engineView.captureThumbnail { bitmap ->
            if (bitmap != null) store.dispatch(ContentAction.UpdateThumbnailAction(tab.id, bitmap))
        }
    }
}
