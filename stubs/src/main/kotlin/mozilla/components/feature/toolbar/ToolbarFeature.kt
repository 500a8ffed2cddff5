// Stand-in for Mozilla Android Components feature-toolbar, written from the app's calls.
package mozilla.components.feature.toolbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.toolbar.Toolbar
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.ktx.kotlin.isUrl
import mozilla.components.support.ktx.kotlin.toNormalizedUrl
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Ties [toolbar] to the tab [customTabId] (the selected tab when null): it shows the tab's url,
 * progress, security and search terms; text committed in it loads (a url) or is searched with
 * [searchUseCase] (anything else; loaded as a url when there is no search use case).
 */
class ToolbarFeature(
    private val toolbar: Toolbar,
    private val store: BrowserStore,
    private val loadUrlUseCase: SessionUseCases.LoadUrlUseCase,
    private val searchUseCase: ((String) -> Unit)? = null,
    private val customTabId: String? = null,
) : LifecycleAwareFeature, UserInteractionHandler {
    private var scope: CoroutineScope? = null

    init {
        toolbar.setOnUrlCommitListener { text ->
            val trimmed = text.trim()
            when {
                trimmed.isEmpty() -> Unit
                trimmed.isUrl() || searchUseCase == null -> loadUrlUseCase(trimmed.toNormalizedUrl())
                else -> searchUseCase.invoke(trimmed)
            }
            true
        }
    }

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findCustomTabOrSelectedTab(customTabId) }
                .ifChanged { it.content }
                .collect { tab ->
                    val content = tab.content
                    toolbar.url = content.url
                    toolbar.title = content.title
                    toolbar.private = content.private
                    toolbar.setSearchTerms(content.searchTerms)
                    toolbar.displayProgress(if (content.loading) content.progress else 0)
                    toolbar.siteSecure = if (content.securityInfo.secure) Toolbar.SiteSecurity.SECURE else Toolbar.SiteSecurity.INSECURE
                    toolbar.invalidateActions()
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
        toolbar.onStop()
    }

    override fun onBackPressed(): Boolean = toolbar.onBackPressed()
}
