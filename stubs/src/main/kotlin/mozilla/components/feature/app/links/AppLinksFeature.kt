// Stand-in for Mozilla Android Components feature-app-links, written from the app's calls.
package mozilla.components.feature.app.links

import android.content.Context
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * When a page of [sessionId] (the selected tab when null) links to an app, opens the app, at once
 * when [launchInApp] says so, else after asking in [dialog]; when no app takes it, loads the
 * link's fallback page with [loadUrlUseCase].
 */
class AppLinksFeature(
    private val context: Context,
    private val store: BrowserStore,
    private val sessionId: String? = null,
    private val fragmentManager: FragmentManager? = null,
    private val launchInApp: () -> Boolean = { false },
    private val loadUrlUseCase: SessionUseCases.DefaultLoadUrlUseCase? = null,
    private val dialog: RedirectDialogFragment? = null,
    private val useCases: AppLinksUseCases = AppLinksUseCases(context, launchInApp),
    private val failedToLaunchAction: () -> Unit = {},
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(sessionId) }
                .ifChanged { it.content.appIntent }
                .collect { tab ->
                    val appIntent = tab.content.appIntent ?: return@collect
                    store.dispatch(ContentAction.ConsumeAppIntentAction(tab.id))
                    val redirect = useCases.appLinkRedirect(appIntent.url)
                    val onFailed: (String?) -> Unit = { fallback ->
                        val url = fallback ?: redirect.fallbackUrl
                        if (url != null && loadUrlUseCase != null) loadUrlUseCase(url, tab.id) else failedToLaunchAction()
                    }
                    val intent = redirect.appIntent ?: redirect.marketplaceIntent ?: appIntent.appIntent
                    if (intent == null) {
                        onFailed(redirect.fallbackUrl)
                    } else if (launchInApp() || fragmentManager == null) {
                        useCases.openAppLink(intent, failedToLaunchAction = onFailed)
                    } else {
                        val fragment = dialog ?: SimpleRedirectDialogFragment()
                        fragment.onConfirmRedirect = { useCases.openAppLink(intent, failedToLaunchAction = onFailed) }
                        fragment.onCancelRedirect = {}
                        if (fragmentManager.findFragmentByTag(RedirectDialogFragment.FRAGMENT_TAG) == null) {
                            fragment.show(fragmentManager, RedirectDialogFragment.FRAGMENT_TAG)
                        }
                    }
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }
}
