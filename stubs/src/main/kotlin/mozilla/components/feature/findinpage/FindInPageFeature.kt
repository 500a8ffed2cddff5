// Stand-in for Mozilla Android Components feature-findinpage, written from the app's calls.
package mozilla.components.feature.findinpage

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.feature.findinpage.view.FindInPageView
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Find in page: once [bind] to a session, the [view]'s queries go to its engine session and the
 * results come back to the view. Back or close unbinds and calls [onClose].
 */
class FindInPageFeature(
    private val store: BrowserStore,
    private val view: FindInPageView,
    private val engineView: EngineView? = null,
    private val onClose: (() -> Unit)? = null,
) : LifecycleAwareFeature, UserInteractionHandler, FindInPageView.Listener {
    private var session: SessionState? = null
    private var scope: CoroutineScope? = null

    init {
        view.listener = this
    }

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> session?.let { state.findTabOrCustomTab(it.id) } }
                .ifChanged { it.content.findResults }
                .collect { tab -> tab.content.findResults.lastOrNull()?.let(view::displayResult) }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    /** Shows the bar for [session]. */
    fun bind(session: SessionState) {
        this.session = session
        view.private = session.content.private
        view.asView().visibility = View.VISIBLE
        view.focus()
    }

    /** Hides the bar and clears the matches. */
    fun unbind() {
        val current = session ?: return
        current.engineState.engineSession?.clearFindMatches()
        store.dispatch(ContentAction.ClearFindResultsAction(current.id))
        view.clear()
        view.asView().visibility = View.GONE
        engineView?.asView()?.requestFocus()
        session = null
        onClose?.invoke()
    }

    override fun onBackPressed(): Boolean {
        if (session == null) return false
        unbind()
        return true
    }

    private fun engineSession() = session?.let { store.state.findTabOrCustomTab(it.id) }?.engineState?.engineSession

    override fun onPreviousResult() {
        engineSession()?.findNext(false)
    }

    override fun onNextResult() {
        engineSession()?.findNext(true)
    }

    override fun onClose() = unbind()

    override fun onFindAll(query: String) {
        engineSession()?.findAll(query)
    }

    override fun onClearMatches() {
        engineSession()?.clearFindMatches()
        session?.let { store.dispatch(ContentAction.ClearFindResultsAction(it.id)) }
    }
}
