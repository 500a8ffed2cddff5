package com.talvono.browser.oversea.components.bottombar

import analytics.AnalyticsHolder
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.browser.brasazo.BrasaZo
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.home.HomeMenu
import com.talvono.browser.oversea.settings.deletebrowsingdata.deleteAndQuit
import com.talvono.browser.oversea.utils.ColorSchemeUtils
import com.talvono.browser.oversea.view.menu.MenuButton
import com.google.android.material.snackbar.Snackbar
import com.selverel.browser.lite.R
import directions.ActionGlobalBookmarks
import directions.ActionGlobalDeleteBrowsingData
import directions.ActionGlobalHome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.selector.findTabOrCustomTab
import navigation.nav
import navigation.navigateSafe
import app.ui.views.BrowserSnackbar
import store.browserStore
import app.utils2.ToastUtils
import java.lang.ref.WeakReference

/**
 * Routes bottom-bar menu taps to their actions. Every lateinit property must be assigned before
 * the first onItemTapped call, or the access throws UninitializedPropertyAccessException.
 */
class BrowserMenuBuilder {
    /**
     * Id of the tab used by addToShortcuts. If no tab or custom tab has this id, nothing is added.
     */
    var tag = ""
    lateinit var activity: HomeActivity
    lateinit var navController: NavController
    /**
     * Created on first use and not tied to lifecycleOwner, so work started here keeps running
     * after the owner is destroyed.
     */
    val ioScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Held weakly so pending shortcut work does not keep the menu button alive. If the button has
     * been collected, the snackbar is skipped.
     */
    lateinit var menuButtonRef: WeakReference<MenuButton>
    var homeViewModel: HomeMenu? = null
    lateinit var context: Context
    lateinit var dismissCallback: () -> Unit
    private fun addOrEditBookmarks() {

    }

    private fun removeFromShortcuts() {
        lifecycleOwner.lifecycleScope.launchWhenCreated {
        }
    }

    private fun screenShot() {
        lifecycleOwner.lifecycleScope.launchWhenCreated {
        }
    }

    private fun addToShortcuts() {

        // Suspends until the lifecycle is at least CREATED before reading the stored shortcuts.
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            val shortcuts = context.components.core.storage.dao.getAll()
            // The limit is inclusive. With maxShortcuts = 8 and 8 stored, the tap only shows the
            // limit toast and adds nothing.
            if(shortcuts.size >= context.settings().maxShortcuts) {
                homeViewModel?.isPrivateMode = false
                // Cancels any earlier toast so repeated taps replace the message instead of
                // queueing several.
                ToastUtils.toast?.cancel()
                // Uses the application context so the toast does not hold a reference to the
                // activity.
                ToastUtils.toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.shortcut_max_limit_title)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.toast?.show()
            }
            else {
                ioScope.launch {
                    // The tab may have closed since the menu opened. In that case this ends only
                    // the IO job, with no entry added and no snackbar.
                    val tab = context.browserStore.state.findTabOrCustomTab(tag) ?: return@launch
                    // The entry goes both to shortcut storage and to the pinned top sites.
                    context.components.core.storage.add(tab.content.url, tab.content.title, false, null)
                    context.components.useCases.topSites.addPinnedSites(tab.content.title, tab.content.url)

                    // The snackbar is a view, so it must be built and shown on the main thread.
                    withContext(Dispatchers.Main) {
                        menuButtonRef.get()?.let { menu ->
                            BrowserSnackbar.make(view = menu, duration = Snackbar.LENGTH_SHORT).apply {
                                // Requires the button to have a View parent when the snackbar is
                                // shown.
                                setAnchorView(menu.parent as View)
                                setMessage(context.getString(R.string.browser_menu_add_to_shortcuts_snackbar))
                                this.showAction(context.getString(R.string.preferences_snackbar_action_view)) {
                                    navController.nav(R.id.browserFragment, ActionGlobalHome(false, false), null)
                                }
                            }.show()
                        }
                    }
                }.join()
            }
        }

    }

    /**
     * Runs the action for one menu event, then records it in analytics. Every branch reports its
     * own analytics key.
     */
    fun onItemTapped(item: HomeMenu.MenuEvent) {
        when (item) {
            HomeMenu.MenuEvent.AddBookmarksEvent -> {
                addOrEditBookmarks()
                AnalyticsHolder.analytics.track("click_menu_add_bookmarks")
            }
            HomeMenu.MenuEvent.ArticleModeEvent, HomeMenu.MenuEvent.NightModeEvent -> {
                ColorSchemeUtils.showSelectThemeDialog(context) {
                    dismissCallback.invoke()
                }
                AnalyticsHolder.analytics.trackEvent("click_menu_night_mode") { }
            }
            HomeMenu.MenuEvent.AddToHomeScreenEvent -> {
                navController.nav(R.id.browserFragment, ActionGlobalDeleteBrowsingData(), null)
                AnalyticsHolder.analytics.trackEvent("click_menu_clear") { }
            }
            HomeMenu.MenuEvent.QuitEvent -> {
                dismissCallback.invoke()
                AnalyticsHolder.analytics.track("click_menu_find_in_page")
            }
            HomeMenu.MenuEvent.DesktopSiteEnableEvent -> {
                navController.nav(R.id.browserFragment, ActionOnlyNavDirections(R.id.action_global_browserDownloadsFragment), null)
                AnalyticsHolder.analytics.trackEvent("click_menu_downloads") { }
            }
            HomeMenu.MenuEvent.DesktopSiteDisableEvent -> {
                addOrEditBookmarks()
                AnalyticsHolder.analytics.track("click_menu_edit_bookmarks")
            }
            HomeMenu.MenuEvent.DownloadsEvent -> {
                navController.nav(R.id.browserFragment, ActionGlobalBookmarks(), null)
                AnalyticsHolder.analytics.trackEvent("click_menu_bookmarks") { }
            }
            HomeMenu.MenuEvent.FindInPageEvent -> {
                // Updates the stored setting, the in-memory flag and the current session together
                // so all three agree.
                context.settings().desktopMode = true
                context.components.core.desktopMode = true
                context.components.useCases.sessionUseCases.requestDesktopSite(true)
                ToastUtils.toast?.cancel()
                ToastUtils.toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.browser_menu_enable_desktop_site_toast)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.toast?.show()
                AnalyticsHolder.analytics.trackEvent("click_menu_desktop_mode") { }
            }
            HomeMenu.MenuEvent.HistoryEvent -> {
                addToShortcuts()
                AnalyticsHolder.analytics.track("click_menu_add_shortcuts")
            }
            HomeMenu.MenuEvent.LightThemeEvent -> {
                context.settings().desktopMode = false
                context.components.core.desktopMode = false
                context.components.useCases.sessionUseCases.requestDesktopSite(false)
                ToastUtils.toast?.cancel()
                ToastUtils.toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.browser_menu_disable_desktop_site_toast)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.toast?.show()
                AnalyticsHolder.analytics.trackEvent("click_menu_desktop_mode") { }
            }
            HomeMenu.MenuEvent.SyncEvent -> {
                navController.nav(R.id.browserFragment, ActionOnlyNavDirections(R.id.action_global_historyFragment), null)
                AnalyticsHolder.analytics.trackEvent("click_menu_history") { }
            }
            HomeMenu.MenuEvent.AboutEvent -> {
                removeFromShortcuts()
                AnalyticsHolder.analytics.track("click_menu_remove_shortcuts")
            }
            HomeMenu.MenuEvent.PrivateModeEvent -> {
                val mode = BrasaZo.fromPrivate(true)
                // Returns to the home destination, keeping it on the back stack, before the
                // browsing mode changes.
                navController.popBackStack(R.id.homeFragment, false)
                activity.brasaZoManager.mode = mode
                AnalyticsHolder.analytics.trackEvent("click_menu_private_mode") { }
            }
            HomeMenu.MenuEvent.TextOnlyEnableEvent -> {
                val mode = BrasaZo.fromPrivate(false)
                navController.popBackStack(R.id.homeFragment, false)
                activity.brasaZoManager.mode = mode
                AnalyticsHolder.analytics.trackEvent("click_menu_private_mode") { }
            }
            HomeMenu.MenuEvent.TextOnlyDisableEvent -> {
                context.settings().textOnly = false
                context.components.core.textOnly = false
                ToastUtils.toast?.cancel()
                ToastUtils.toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.browser_menu_text_only_close_toast)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.toast?.show()
                // Reloads so the open page is rendered again with the new text-only setting.
                context.components.useCases.sessionUseCases.reload()
                AnalyticsHolder.analytics.trackEvent("click_menu_text_only") { }
            }
            HomeMenu.MenuEvent.ReaderModeEvent -> {
                // Tracked before deleteAndQuit so the tap is recorded before the data is deleted
                // and the app quits.
                AnalyticsHolder.analytics.trackEvent("click_menu_exit") { }
                activity.deleteAndQuit(lifecycleOwner.lifecycleScope)
            }
            HomeMenu.MenuEvent.FeedbackEvent -> {
                navController.nav(R.id.browserFragment, ActionOnlyNavDirections(R.id.action_global_accessibilityFragment), null)
                AnalyticsHolder.analytics.trackEvent("click_menu_font_size") { }
            }
            HomeMenu.MenuEvent.BookmarksEvent -> {
                navController.navigateSafe(R.id.browserFragment, ActionOnlyNavDirections(R.id.action_browserFragment_to_createShortcutFragment))
                AnalyticsHolder.analytics.track("click_menu_add_desktop")
            }
            HomeMenu.MenuEvent.FontSizeEvent -> {
                screenShot()
                AnalyticsHolder.analytics.track("click_menu_screenshot")
            }
            HomeMenu.MenuEvent.ScreenshotEvent -> {
                context.settings().textOnly = true
                context.components.core.textOnly = true
                ToastUtils.toast?.cancel()
                ToastUtils.toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.browser_menu_text_only_open_toast)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.toast?.show()
                context.components.useCases.sessionUseCases.reload()
                AnalyticsHolder.analytics.trackEvent("click_menu_text_only") { }
            }
        }
    }
}
