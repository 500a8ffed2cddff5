// Stand-in for Mozilla Android Components feature-contextmenu, written from the app's calls.
package mozilla.components.feature.contextmenu

import android.view.HapticFeedbackConstants
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Shows a [ContextMenuFragment] with the [candidates] that fit when a page of [tabId] (the
 * selected tab when null) is long-pressed, and runs the one picked.
 */
class ContextMenuFeature(
    private val fragmentManager: FragmentManager,
    private val store: BrowserStore,
    private val candidates: List<ContextMenuCandidate>,
    private val engineView: EngineView,
    private val useCases: ContextMenuUseCases,
    private val tabId: String? = null,
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it.content.hitResult }
                .collect { tab ->
                    val hit = tab.content.hitResult ?: return@collect
                    val fitting = candidates.filter { it.showFor(tab, hit) }
                    if (fitting.isEmpty()) {
                        useCases.consumeHitResult(tab.id)
                        return@collect
                    }
                    if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) != null) return@collect
                    engineView.asView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    ContextMenuFragment.create(tab.id, hit.src, fitting.map { it.id }, fitting.map { it.label })
                        .also { it.feature = this@ContextMenuFeature }
                        .show(fragmentManager, FRAGMENT_TAG)
                }
        }
        (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ContextMenuFragment)?.feature = this
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    /** Runs the candidate [itemId] for the tab's long-press result. */
    internal fun onMenuItemSelected(tabId: String, itemId: String) {
        val tab = store.state.findTabOrCustomTab(tabId) ?: return
        val hit = tab.content.hitResult ?: return
        useCases.consumeHitResult(tab.id)
        candidates.firstOrNull { it.id == itemId }?.action?.invoke(tab, hit)
    }

    internal fun onMenuCancelled(tabId: String) = useCases.consumeHitResult(tabId)

    private companion object {
        const val FRAGMENT_TAG = "mozac_feature_contextmenu_dialog"
    }
}
