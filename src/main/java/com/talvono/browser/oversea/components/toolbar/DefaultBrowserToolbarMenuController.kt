package com.talvono.browser.oversea.components.toolbar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talvono.browser.oversea.browser.BrowserAnimator
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.utils.Settings
import com.selverel.browser.lite.R
import kotlinx.coroutines.CoroutineScope
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineSession.LoadUrlFlags
import mozilla.components.feature.session.SessionFeature
import mozilla.components.feature.top.sites.PinnedSiteStorage
import mozilla.components.feature.top.sites.TopSitesStorage
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper

/**
 * Carries out the page actions of the browser's bars ([ToolbarAction]) on the current tab: the
 * custom tab [customTabSessionId], or the selected tab.
 */
class DefaultBrowserToolbarMenuController(
    private val store: BrowserStore,
    private val activity: Activity,
    private val navController: NavController,
    private val settings: Settings,
    private val sessionFeature: ViewBoundFeatureWrapper<SessionFeature>,
    private val findInPageLauncher: () -> Unit,
    private val browserAnimator: BrowserAnimator,
    private val swipeRefresh: SwipeRefreshLayout,
    private val customTabSessionId: String?,
    private val openInFenixIntent: Intent,
    private val onAddToTopSites: (url: String, title: String) -> Unit,
    private val scope: CoroutineScope,
    private val topSitesStorage: TopSitesStorage,
    private val pinnedSiteStorage: PinnedSiteStorage,
    private val browserStore: BrowserStore,
) {
    private val currentSession
        get() = store.state.findCustomTabOrSelectedTab(customTabSessionId)

    fun handleToolbarItemInteraction(item: ToolbarAction) {
        val sessionUseCases = activity.components.useCases.sessionUseCases
        val tabId = currentSession?.id
        when (item) {
            is ToolbarAction.Back -> if (item.bypassHistory) {
                openTabHistory()
            } else {
                sessionUseCases.goBack(tabId)
            }
            is ToolbarAction.Forward -> if (item.bypassHistory) {
                openTabHistory()
            } else {
                sessionUseCases.goForward(tabId)
            }
            is ToolbarAction.Reload -> {
                val flags = if (item.bypassCache) {
                    LoadUrlFlags.select(LoadUrlFlags.BYPASS_CACHE)
                } else {
                    LoadUrlFlags.none()
                }
                sessionUseCases.reload(tabId, flags)
            }
            ToolbarAction.Stop -> sessionUseCases.stopLoading(tabId)
        }
    }

    /** The tab's back/forward list, over the page. */
    private fun openTabHistory() {
        navController.navigate(
            R.id.tabHistoryDialogFragment,
            Bundle().apply { putString("activeSessionId", customTabSessionId) },
        )
    }
}
