// Stand-in for Mozilla Android Components feature-session, written from the app's calls.
package mozilla.components.feature.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Tells the app when the page of [tabId] (the selected tab when null) enters or leaves full
 * screen, and when it asks for another cutout mode; Back leaves full screen.
 */
class FullScreenFeature(
    private val store: BrowserStore,
    private val sessionUseCases: SessionUseCases,
    private val tabId: String? = null,
    private val fullScreenChanged: (Boolean) -> Unit,
    private val viewportFitChanged: (Int) -> Unit = {},
) : LifecycleAwareFeature, UserInteractionHandler {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow -> coroutineScope {
            val tabs = flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(tabId) }
            launch {
                // Told on a change only: a page that is not in full screen at the start says nothing.
                var fullScreen = false
                tabs.ifChanged { it.content.fullScreen }.collect {
                    if (it.content.fullScreen != fullScreen) {
                        fullScreen = it.content.fullScreen
                        fullScreenChanged(fullScreen)
                    }
                }
            }
            launch {
                tabs.ifChanged { it.content.layoutInDisplayCutoutMode }
                    .collect { viewportFitChanged(it.content.layoutInDisplayCutoutMode) }
            }
        } }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    /** Leaves full screen; true when the page was in it. */
    override fun onBackPressed(): Boolean {
        val tab = store.state.findTabOrCustomTabOrSelectedTab(tabId) ?: return false
        if (!tab.content.fullScreen) return false
        sessionUseCases.exitFullscreen(tab.id)
        return true
    }
}
