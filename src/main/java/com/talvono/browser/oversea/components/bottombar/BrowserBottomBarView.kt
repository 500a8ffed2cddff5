/*
 * Connects a BottomBar view to browser state and to the bottom-bar actions. The init block first
 * builds the overflow menu around a weak reference to the bar's menu button and styles that
 * button. It then subscribes to three store flows, scoped to the given lifecycle owner: the
 * forward-button state of the tab matched by tag, the number of tabs in the current browsing mode,
 * and the private/normal mode itself. Finally it registers itself as the bar's listener, so clicks
 * go to the BottomBarInteractor, the NavController or the share sheet, and most of them also log
 * an analytics event.
 */
package com.talvono.browser.oversea.components.bottombar

import services.AppAnalyticsHolder
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.analytics.logEvent
import app.browser.ui.BrowserToSettingsAction
import app.browser.ui.BrowserUtils
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.components.toolbar.ToolbarAction
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.nav
import com.talvono.browser.oversea.ext.share
import com.talvono.browser.oversea.home.HomeMenu
import com.talvono.browser.oversea.view.BottomBar
import com.talvono.browser.oversea.view.menu.BrowserMenuDialog
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.components.toolbar.interactor.BottomBarInteractor
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.prompt.ShareData
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import java.lang.ref.WeakReference

class BrowserBottomBarView(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    activity: HomeActivity,
    val navController: NavController,
    val browserStore: BrowserStore,
    val uiActions: BottomBarInteractor,
    val tag: String?,
    val bottomBar: BottomBar,
    dismissCallback: () -> Unit
) : BottomBar.BottomBarListener, BrowserMenuDialog.MenuClickListener {

    init {
        // The builder gets only a weak reference to the button, so each later use calls get(). If
        // the button has been collected, get() returns null and the call is skipped.
        val menuButtonReference = WeakReference(bottomBar.getMenuButton())
        val builder = BrowserMenuBuilder(
            context,
            lifecycleOwner,
            activity,
            navController,
            tag ?: "",
            menuButtonReference,
            this,
            dismissCallback
        )
        // Item taps from the home menu are routed back into the same builder through its
        // onItemTapped.
        builder.homeViewModel = HomeMenu(
            context,
            lifecycleOwner,
            activity.browsingModeManager,
            false,
            builder::onItemTapped,
            BuildMenuBuilderCallback(builder),
            BuildHighlightCallback(builder),
        )
        menuButtonReference.get()?.setHome(false)
        menuButtonReference.get()?.setOnMenuClickListener(this)
        // Tint the menu button with the theme's primary text color
        menuButtonReference.get()?.let {
            val typedValue = TypedValue()
            // With resolveRefs set to true, resourceId holds the colour resource the attribute
            // points to, and that id is passed to getColor.
            context.theme.resolveAttribute(R.attr.textPrimary, typedValue, true)
            it.setColorFilter(ContextCompat.getColor(context, typedValue.resourceId))
        }
        // mapNotNull drops states where no tab matches the tag. A null tag falls back to the
        // selected tab. ifChanged only lets an emission through when the canGoBack/canGoForward
        // key array differs from the previous one.
        BrowserUtils.getBrowserStore(context).flowScoped(lifecycleOwner) { flow ->
            flow.mapNotNull { state ->
                state.findTabOrCustomTabOrSelectedTab(tag)
            }.ifChanged { tab ->
                arrayOf(
                    tab.content.canGoBack,
                    tab.content.canGoForward,
                    tab.content.canGoForward
                )
            }.collect {
                with(bottomBar) {
                    binding.backButton.isEnabled = true
                    // The emitted tab is ignored here. The tab is looked up again from the store's
                    // current state, so a missing tab gives enabled = false.
                    val tab = BrowserUtils.getBrowserStore(context).state.findTabOrCustomTabOrSelectedTab(this@BrowserBottomBarView.tag)
                    enabled = tab?.content?.canGoForward == true
                    // If the tab can go forward, the button shows the forward arrow. Otherwise,
                    // including when no tab is found, it shows the search icon.
                    binding.forwardButton.setImageResource(if (enabled) R.drawable.ic_go_forward_bottom_bar else R.drawable.ic_search_bottom_bar)
                }
            }
        }
        // The count follows the selected tab's mode, and no selected tab counts as normal mode.
        // For example, a private selected tab with 3 private and 5 normal tabs shows 3.
        context.components.core.store.flowScoped(lifecycleOwner) { flow ->
            flow.mapNotNull { state ->
                state.selectedTab?.content?.private.let { privateMode ->
                    state.getNormalOrPrivateTabs(privateMode ?: false)
                }.size
            }.ifChanged()
                .collect { tabsSize ->
                    with(bottomBar) {
                        binding.tabCounter.setCount(tabsSize)
                    }
                }
        }
        // Emits only when the selected tab's private flag flips. No selected tab is treated as
        // normal mode.
        context.components.core.store.flowScoped(lifecycleOwner) { flow ->
            flow.mapNotNull { state ->
                state.selectedTab?.content?.private ?: false
            }.ifChanged()
                .collect { privateMode ->
                    with(bottomBar) {
                        binding.tabCounter.setBrowsingMode(privateMode)
                    }
                }
        }
        // The listener is attached only after the menu and subscriptions are set up, so clicks
        // cannot arrive earlier.
        bottomBar.setListener(this)
    }

    override fun onBackClick(view: View) {
        uiActions.onMenuItemTapped(ToolbarAction.Back(false))
    }

    override fun onForwardClick(view: View) {
        uiActions.onMenuItemTapped(ToolbarAction.Forward(false))
    }

    override fun onHomeClick(view: View) {
        uiActions.onHomeClicked()
        AppAnalyticsHolder.analytics.logEventName("click_browser_bottombar_home")
    }

    override fun onSettingsClick() {
        val directions = BrowserToSettingsAction(null)
        // Navigation is issued relative to the browserFragment destination id.
        navController.nav(R.id.browserFragment, directions, null)
        AppAnalyticsHolder.analytics.logEvent("click_menu_settings") {
            param("page", "browser")
        }
    }

    override fun onShareClick() {
        val tab = browserStore.state.findTabOrCustomTabOrSelectedTab(tag)
        // Stays null when no tab matches. When reader mode is active on the tab, its activeUrl is
        // shared instead of the page URL.
        val url = tab?.id?.let { id ->
            val readerState = browserStore.state.findTab(id)?.readerState
            if (readerState != null && readerState.active) {
                readerState.activeUrl
            } else {
                tab.content.url
            }
        }
        // The title is read from a second lookup against current state, not from the tab above.
        val title = browserStore.state.findTabOrCustomTabOrSelectedTab(tag)?.content?.title
        context.share(listOf(ShareData(title = title, url = url)))
        AppAnalyticsHolder.analytics.logEventName("click_menu_share")
    }

    override fun onMenuClick(view: View) {
        uiActions.onMenuClicked()
    }

    override fun onTabCounterClick(view: View) {
        uiActions.onTabCounterClicked()
        AppAnalyticsHolder.analytics.logEvent("click_bottombar_multi_window") {
            param("page", "browser")
        }
    }
}
