// Stand-in for Mozilla Android Components feature-session, written from the app's calls.
package mozilla.components.feature.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Shows the session [tabId] (a custom tab; the selected tab when null) in [engineView], making
 * its engine session when it has none, and takes Back to go back in its history.
 */
class SessionFeature(
    private val store: BrowserStore,
    private val goBackUseCase: SessionUseCases.GoBackUseCase,
    private val engineView: EngineView,
    private val tabId: String? = null,
) : LifecycleAwareFeature, UserInteractionHandler {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findCustomTabOrSelectedTab(tabId) }
                .ifChanged { tab -> tab.id to tab.engineState.engineSession }
                .collect { tab ->
                    val session = tab.engineState.engineSession
                    if (session == null) {
                        // The middleware makes the session; the next state brings it here.
                        store.dispatch(EngineAction.CreateEngineSessionAction(tab.id))
                    } else {
                        engineView.render(session)
                    }
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    /** Lets the view go of the session. */
    fun release() {
        stop()
        engineView.release()
    }

    override fun onBackPressed(): Boolean {
        val tab = store.state.findCustomTabOrSelectedTab(tabId) ?: return false
        if (!tab.content.canGoBack) return false
        goBackUseCase(tab.id)
        return true
    }
}
