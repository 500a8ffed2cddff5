/*
 * Turns each tapped bottom-bar menu item into its browser action: navigation, setting changes,
 * bookmark and shortcut edits, screenshots or quitting. onItemTapped is the single entry point; it
 * dispatches on the HomeMenu.MenuEvent subtype and logs an analytics event for every branch. Work
 * that touches storage runs in lifecycleOwner's lifecycleScope or ioScope and hops back to
 * Dispatchers.Main before touching views, snackbars or navigation. Snackbars hang off the menu
 * button through menuButtonRef, so they are skipped once that view has been collected. Toasts go
 * through ToastUtils.current, so a new one cancels whatever message is still showing.
 */
package com.talvono.browser.oversea.components.bottombar

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import app.analytics.logEvent
import com.talvono.browser.oversea.ext.appPreferences
import app.browser.ui.BrowserUtils
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.desktopMode
import com.talvono.browser.oversea.components.textOnly
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.nav
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.home.HomeMenu
import com.talvono.browser.oversea.settings.deletebrowsingdata.deleteAndQuit
import com.talvono.browser.oversea.utils.ColorSchemeUtils
import com.talvono.browser.oversea.view.menu.BrowserMenuDialog
import com.talvono.browser.oversea.view.menu.MenuButton
import com.google.android.material.snackbar.Snackbar
import com.selverel.browser.lite.R
import o5.BookmarksDirections
import o5.ClearDataDirections
import o5.EditBookmarkArgs
import o5.ActionGlobalHome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.concept.storage.BookmarkRoot
import app.ui.views.BrowserSnackbar
import services.AppAnalyticsHolder
import app.utils2.ToastUtils
import java.lang.ref.WeakReference

/**
 * Routes bottom-bar menu taps to their actions.
 */
class BrowserMenuBuilder(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val activity: HomeActivity,
    val navController: NavController,
    val tag: String,
    val menuButtonRef: WeakReference<MenuButton>,
    menuClickListener: BrowserMenuDialog.MenuClickListener,
    val dismissCallback: () -> Unit
) {
    /**
     * Created on first access from IoScopeFactory; only addToShortcuts launches into it here, and
     * it joins that job, so the caller's coroutine waits for the insert to finish.
     */
    val ioScope: CoroutineScope by lazy(IoScopeFactory)
    /**
     * Set from outside; addToShortcuts clears its isInShortcuts flag when the shortcut limit is
     * reached. While it is null that update is skipped.
     */
    var homeViewModel: HomeMenu? = null

    /**
     * Saves url and title under the mobile bookmark root, raises the bookmarks red dot and offers
     * an Edit action in a snackbar. A blank url does nothing at all. Callers run it from a
     * coroutine because it switches dispatchers itself.
     */
    private suspend fun BrowserMenuBuilder.addBookmarks(url: String, title: String): Unit = with(this) {
        try {
            if (url.isNotBlank()) {
                var guid: String? = null

                // The storage write runs on the IO dispatcher; guid is a var so the Edit action
                // defined later can read the id the write returned.
                withContext(Dispatchers.IO) {
                    guid = context.components.core.bookmarksStorage.addItem(BookmarkRoot.Mobile.id, url, title, null)
                }

                // Preference changes, the activity refresh and the snackbar all run on the main
                // thread after the write has finished.
                withContext(Dispatchers.Main) {
                    // The flag is written before refreshBookmarksRedDot so the refresh sees the
                    // new value.
                    context.appPreferences.shouldShowBookmarksRedDot = true
                    activity.refreshBookmarksRedDot()

                    // The button is held weakly; if it has been collected, the bookmark is still
                    // saved but no snackbar is shown.
                    menuButtonRef.get()?.let {
                        val snackbar = BrowserSnackbar.Companion.make(BrowserSnackbar.companion, it, 0, 0)

                        // The snackbar is anchored to the button's parent, which must be a View or
                        // the cast throws and the catch below shows the error toast.
                        val parent = it.parent as View

                        snackbar.setAnchorView(parent)
                        snackbar.setMessage(context.getString(R.string.bookmark_saved_snackbar))
                        // Tapping Edit opens the edit screen for the guid just created, so it
                        // relies on addItem having returned an id.
                        snackbar.showAction(context.getString(R.string.edit_bookmark_snackbar_action)) {
                            navController.nav(
                                R.id.browserFragment,
                                EditBookmarkArgs(guid!!),
                                null
                            )
                        }
                        snackbar.show()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the save or the snackbar code lands here and shows the
            // invalid-URL toast on the main thread.
            withContext(Dispatchers.Main) {
                // Cancelling the previous toast makes the new message replace it at once instead
                // of queueing behind it.
                ToastUtils.current?.cancel()

                // The toast is created with null text and filled from the string resource by
                // setText; the application context keeps it independent of this activity.
                ToastUtils.current = Toast.makeText(
                    BaseAppInstance.applicationContext,
                    null,
                    Toast.LENGTH_SHORT
                ).apply {
                    setText(R.string.bookmark_invalid_url_error)
                    duration = Toast.LENGTH_SHORT
                    show()
                }
            }
        }
    }

    /**
     * Bookmarks the current page, or opens its existing bookmark for editing when one matches the
     * URL exactly. Both the add and the edit menu events lead here, so the stored bookmarks decide
     * which path runs, not the event.
     */
    fun addOrEditBookmarks() {
        val store = BrowserUtils.getBrowserStore(context)
        val state = store.state
        // With no selected tab there is no page to bookmark, so nothing happens.
        val selectedTab = state.selectedTab ?: return

        // Uses the reader view's URL when it is active, otherwise the tab's own URL.
        fun getCurrentUrl(): String? {
            return when (val selectedTabId = selectedTab.id) {
                null -> null
                else -> {
                    val pageInfo = state.findTab(selectedTabId)?.readerState
                    if (pageInfo != null && pageInfo.active) pageInfo.activeUrl else selectedTab.content.url
                }
            }
        }

        // A null URL from getCurrentUrl also ends the call silently.
        val url = getCurrentUrl() ?: return

        // Local helper that does the storage lookup in a lifecycle-bound coroutine, so the lookup
        // is dropped if the owner is destroyed.
        fun BrowserMenuBuilder.open(url: String){
            // launchWhenCreated suspends the block until the owner is at least CREATED and cancels
            // it when the owner is destroyed.
            lifecycleOwner.lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.IO) {
                    val bookmarks = context.components.core.bookmarksStorage.getBookmarksWithUrl(url)
                    // getBookmarksWithUrl is filtered again for an exact url match; only such a
                    // match sends the user to the edit screen.
                    val bookmark = bookmarks.find { it.url == url }

                    // Found: navigate on the main thread. Not found: addBookmarks is called from
                    // the IO context and switches dispatchers itself.
                    if (bookmark != null) {
                        withContext(Dispatchers.Main) {
                            navController.nav(
                                R.id.browserFragment,
                                EditBookmarkArgs(bookmark.guid),
                                null
                            )
                        }
                    } else {
                        // The title always comes from the tab's content, even when the URL came
                        // from the reader view.
                        addBookmarks(url, selectedTab.content.title)
                    }

                }
            }
        }
        open(url)
    }

    /**
     * Delegates to the removeFromShortcuts function that takes this builder, run inside the
     * owner's lifecycle scope.
     */
    private fun removeFromShortcuts() {
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            removeFromShortcuts(this@BrowserMenuBuilder)
        }
    }

    /**
     * Builds a ScreenShotAction for this builder and invokes it inside the lifecycle scope.
     */
    private fun screenShot() {
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            ScreenShotAction(this@BrowserMenuBuilder)()
        }
    }

    /**
     * Adds the page to shortcuts and pinned sites unless the shortcut count has already reached
     * the limit in appPreferences.
     */
    private fun addToShortcuts() {

        lifecycleOwner.lifecycleScope.launchWhenCreated {
            val shortcuts = context.components.core.shortcutsStorage.dao().getAllShortcuts()
            // The check uses >=, so with a limit of 8 and 8 stored shortcuts the ninth is refused
            // and the limit toast is shown; with 7 stored, the insert goes ahead.
            if(shortcuts.size >= context.appPreferences.shortcutsMaxLimit) {
                // Resets the home menu's shortcut state so the menu does not show the page as
                // added.
                homeViewModel?.isInShortcuts = false
                ToastUtils.current?.cancel()
                ToastUtils.current = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.shortcut_max_limit_title)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.current?.show()
            }
            else {
                // Storage writes run in ioScope; join keeps the lifecycle coroutine suspended
                // until they finish.
                ioScope.launch {
                    // The tab is looked up by tag, which can match a normal or a custom tab, not
                    // by the store's selected tab; if no tab has that id, nothing is saved.
                    val tab = BrowserUtils.getBrowserStore(context).state.findTabOrCustomTab(tag) ?: return@launch
                    context.components.core.shortcutsStorage.insert(tab.content.url, tab.content.title, false, null)
                    // The same title and URL go into both the shortcuts storage and the
                    // pinned-site storage.
                    context.components.core.pinnedSiteStorage.addPinnedSite(tab.content.title, tab.content.url)

                    withContext(Dispatchers.Main) {
                        menuButtonRef.get()?.let { menu ->
                            BrowserSnackbar.Companion.make(BrowserSnackbar.companion, menu, Snackbar.LENGTH_SHORT, 0).apply {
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
     * Each branch performs its action first and logs its analytics event after it; exit is the
     * only branch that logs before acting.
     */
    fun onItemTapped(item: HomeMenu.MenuEvent) {
        when (item) {
            is HomeMenu.MenuEvent.AddBookmarksEvent -> {
                // The add and edit bookmark events share addOrEditBookmarks, which chooses by the
                // stored bookmarks.
                addOrEditBookmarks()
                AppAnalyticsHolder.analytics.logEventName("click_menu_add_bookmarks")
            }
            is HomeMenu.MenuEvent.DarkThemeEvent, is HomeMenu.MenuEvent.LightThemeEvent -> {
                // Dark and light events both open the same theme picker; OnItemTapped4 gets this
                // builder for handling the choice.
                ColorSchemeUtils.showSelectThemeDialog(context, OnItemTapped4(this))
                AppAnalyticsHolder.analytics.logEvent("click_menu_night_mode", OnItemTapped5)
            }
            is HomeMenu.MenuEvent.DeleteBrowsingDataEvent -> {
                navController.nav(R.id.browserFragment, ClearDataDirections(), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_clear", OnItemTapped8)
            }
            is HomeMenu.MenuEvent.FindInPageEvent -> {
                // The menu is dismissed before the find bar opens; if the primary navigation
                // fragment is not a BaseBrowserFragment, no find bar appears.
                dismissCallback.invoke()
                (activity.navHost.childFragmentManager.primaryNavigationFragment as? BaseBrowserFragment)?.findInPageFeature?.withFeature { it.launch() }
                AppAnalyticsHolder.analytics.logEventName("click_menu_find_in_page")
            }
            is HomeMenu.MenuEvent.DownloadsEvent -> {
                navController.nav(R.id.browserFragment, ActionOnlyNavDirections(R.id.action_global_browserDownloadsFragment), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_downloads", OnItemTapped3)
            }
            is HomeMenu.MenuEvent.EditBookmarksEvent -> {
                addOrEditBookmarks()
                AppAnalyticsHolder.analytics.logEventName("click_menu_edit_bookmarks")
            }
            is HomeMenu.MenuEvent.BookmarksEvent -> {
                navController.nav(R.id.browserFragment, BookmarksDirections(), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_bookmarks", OnItemTapped1)
            }
            is HomeMenu.MenuEvent.DesktopSiteEnableEvent -> {
                // The flag is stored in settings and in core, then requestDesktopSite reloads the
                // current session with the new user agent mode.
                context.settings().desktopMode = true
                context.components.core.desktopMode = true
                context.components.useCases.sessionUseCases.requestDesktopSite(true)
                ToastUtils.current?.cancel()
                ToastUtils.current = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.browser_menu_enable_desktop_site_toast)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.current?.show()
                AppAnalyticsHolder.analytics.logEvent("click_menu_desktop_mode", OnItemTapped11)
            }
            is HomeMenu.MenuEvent.AddShortcutsEvent -> {
                addToShortcuts()
                AppAnalyticsHolder.analytics.logEventName("click_menu_add_shortcuts")
            }
            is HomeMenu.MenuEvent.DesktopSiteDisableEvent -> {
                // Mirrors the enable branch with false in both stores and in the request.
                context.settings().desktopMode = false
                context.components.core.desktopMode = false
                context.components.useCases.sessionUseCases.requestDesktopSite(false)
                ToastUtils.current?.cancel()
                ToastUtils.current = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.browser_menu_disable_desktop_site_toast)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.current?.show()
                AppAnalyticsHolder.analytics.logEvent("click_menu_desktop_mode", OnItemTapped12)
            }
            is HomeMenu.MenuEvent.HistoryEvent -> {
                navController.nav(R.id.browserFragment, ActionOnlyNavDirections(R.id.action_global_historyFragment), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_history", OnItemTapped2)
            }
            is HomeMenu.MenuEvent.RemoveShortcutsEvent -> {
                removeFromShortcuts()
                AppAnalyticsHolder.analytics.logEventName("click_menu_remove_shortcuts")
            }
            is HomeMenu.MenuEvent.PrivateModeEnableEvent -> {
                val mode = BrowsingMode.fromBoolean(true)
                // Popping back to homeFragment (kept, since inclusive is false) before switching
                // the mode leaves the user on home in the new mode.
                navController.popBackStack(R.id.homeFragment, false)
                activity.browsingModeManager.mode = mode
                AppAnalyticsHolder.analytics.logEvent("click_menu_private_mode", OnItemTapped6)
            }
            is HomeMenu.MenuEvent.PrivateModeDisableEvent -> {
                val mode = BrowsingMode.fromBoolean(false)
                navController.popBackStack(R.id.homeFragment, false)
                activity.browsingModeManager.mode = mode
                AppAnalyticsHolder.analytics.logEvent("click_menu_private_mode", OnItemTapped7)
            }
            is HomeMenu.MenuEvent.TextOnlyDisableEvent -> {
                // Both the preference and the core flag are cleared; reload then renders the
                // current page again under the new setting.
                context.appPreferences.shouldTextOnly = false
                context.components.core.textOnly = false
                ToastUtils.current?.cancel()
                ToastUtils.current = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.browser_menu_text_only_close_toast)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.current?.show()
                context.components.useCases.sessionUseCases.reload()
                AppAnalyticsHolder.analytics.logEvent("click_menu_text_only", OnItemTapped10)
            }
            is HomeMenu.MenuEvent.ExitEvent -> {
                // Logged before deleteAndQuit, since quitting can end the process before a later
                // call runs.
                AppAnalyticsHolder.analytics.logEvent("click_menu_exit", OnItemTapped14)
                activity.deleteAndQuit(lifecycleOwner.lifecycleScope)
            }
            is HomeMenu.MenuEvent.FontSizeEvent -> {
                navController.nav(R.id.browserFragment, ActionOnlyNavDirections(R.id.action_global_accessibilityFragment), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_font_size", OnItemTapped13)
            }
            is HomeMenu.MenuEvent.AddToHomeScreenEvent -> {
                // Unlike the other branches, nav is called here without the third argument, so its
                // default is used.
                navController.nav(R.id.browserFragment, ActionOnlyNavDirections(R.id.action_browserFragment_to_createShortcutFragment))
                AppAnalyticsHolder.analytics.logEventName("click_menu_add_desktop")
            }
            is HomeMenu.MenuEvent.ScreenshotEvent -> {
                screenShot()
                AppAnalyticsHolder.analytics.logEventName("click_menu_screenshot")
            }
            is HomeMenu.MenuEvent.TextOnlyEnableEvent -> {
                // Same steps as the disable branch with true and the open toast; reload applies
                // the change to the current page.
                context.appPreferences.shouldTextOnly = true
                context.components.core.textOnly = true
                ToastUtils.current?.cancel()
                ToastUtils.current = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT).apply {
                    setText(R.string.browser_menu_text_only_open_toast)
                    duration = Toast.LENGTH_SHORT
                }
                ToastUtils.current?.show()
                context.components.useCases.sessionUseCases.reload()
                AppAnalyticsHolder.analytics.logEvent("click_menu_text_only", OnItemTapped9)
            }
        }
    }
}
