/*
 * Turns each home-menu event into an action and, for most actions, an analytics event. The
 * controller supplies the context, navigation controller, lifecycle owner and activity, and the
 * handler reads them through it on every use without keeping state of its own. Navigation branches
 * move to a destination and pass the home fragment id. Toggle branches write a stored flag, update
 * the core component and show a short toast. Exit branches call deleteAndQuit. Each analytics call
 * pairs an event name with one of the parameter objects in this package.
 */
package com.talvono.browser.oversea.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections as ActionOnlyDirections
import app.analytics.logEvent
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.desktopMode
import com.talvono.browser.oversea.components.textOnly
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.nav
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.home.HomeMenu.MenuEvent
import com.talvono.browser.oversea.settings.SupportUtils
import com.talvono.browser.oversea.settings.deletebrowsingdata.deleteAndQuit
import com.talvono.browser.oversea.utils.ColorSchemeUtils
import com.selverel.browser.lite.R
import services.AppAnalyticsHolder
import o5.BookmarksDirections
import o5.ClearDataDirections
import app.utils2.ToastUtils

/**
 * Called as a function with one menu event. Several event types have empty branches, so for them
 * nothing happens and nothing is logged.
 */
internal class MenuItemHandler(private val controller: MenuButtonController) : (MenuEvent) -> Unit {
    /**
     * Property-reference delegates read the controller's current value on every access, so the
     * handler sees a later change on the controller without being rebuilt.
     */
    private val context by controller::context
    private val navController by controller::navController
    private val lifecycleOwner by controller::lifecycleOwner
    private val homeActivity by controller::homeActivity

    override fun invoke(event: MenuEvent) {
        // Paired events share one branch. The on and off variants of a toggle log the same event
        // name, and only the param value, on or off, tells them apart.
        when (event) {
            is MenuEvent.AddBookmarksEvent, is MenuEvent.AboutEvent -> {
            }

            is MenuEvent.BookmarksEvent -> {
                // Each navigation call passes the home fragment id and null along with its
                // directions, and the click event is logged only after the nav call.
                navController.nav(R.id.homeFragment, BookmarksDirections(), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_bookmarks", HomePageEvent)
            }

            is MenuEvent.HistoryEvent -> {
                navController.nav(
                    R.id.homeFragment,
                    ActionOnlyDirections(R.id.action_global_historyFragment),
                    null
                )
                AppAnalyticsHolder.analytics.logEvent("click_menu_history", HomeHistoryEvent)
            }

            is MenuEvent.DownloadsEvent -> {
                navController.nav(
                    R.id.homeFragment,
                    ActionOnlyDirections(R.id.action_global_browserDownloadsFragment),
                    null
                )
                AppAnalyticsHolder.analytics.logEvent("click_menu_downloads", HomeDownloadsEvent)
            }

            is MenuEvent.SyncEvent, is MenuEvent.AccountEvent -> {
            }

            is MenuEvent.DarkThemeEvent, is MenuEvent.LightThemeEvent -> {
                // The dark and light theme events both open the same theme dialog and log one
                // night-mode event, whichever of the two was picked.
                ColorSchemeUtils.showSelectThemeDialog(context, null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_night_mode", HomeNightModeEvent)
            }

            is MenuEvent.PrivateModeEnableEvent -> {
                // The enable branch passes true and the disable branch passes false to
                // fromBoolean. The result is assigned directly to the activity's browsing mode
                // manager.
                val mode = BrowsingMode.fromBoolean(true)
                homeActivity.browsingModeManager.mode = mode
                AppAnalyticsHolder.analytics.logEvent("click_menu_private_mode", HomePrivateOnEvent)
            }

            is MenuEvent.PrivateModeDisableEvent -> {
                val mode = BrowsingMode.fromBoolean(false)
                homeActivity.browsingModeManager.mode = mode
                AppAnalyticsHolder.analytics.logEvent("click_menu_private_mode", HomePrivateOffEvent)
            }

            is MenuEvent.ExitEvent -> {
                AppAnalyticsHolder.analytics.logEvent("click_menu_exit", HomeExitEvent)
                // The exit event is logged before deleteAndQuit is called. deleteAndQuit receives
                // the lifecycle owner's coroutine scope.
                homeActivity.deleteAndQuit(lifecycleOwner.lifecycleScope)
            }

            is MenuEvent.ReaderModeEvent -> {
            }

            is MenuEvent.TextOnlyEnableEvent -> {
                // The stored preference and the core component are both set, so the saved choice
                // and the live component agree. The disable branch mirrors this with false.
                context.appPreferences.shouldTextOnly = true
                context.components.core.textOnly = true
                // Cancels any toast still held from an earlier menu action, then stores the new
                // one in ToastUtils.current so the next action can cancel it in turn. The text is
                // set after creation because makeText receives null.
                ToastUtils.current?.cancel()
                val toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
                ToastUtils.current = toast
                toast.apply { setText(R.string.browser_menu_text_only_open_toast); duration = Toast.LENGTH_SHORT }.show()
                AppAnalyticsHolder.analytics.logEvent("click_menu_text_only", HomeTextOnlyOnEvent)
            }

            is MenuEvent.TextOnlyDisableEvent -> {
                context.appPreferences.shouldTextOnly = false
                context.components.core.textOnly = false
                ToastUtils.current?.cancel()
                val toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
                ToastUtils.current = toast
                toast.apply { setText(R.string.browser_menu_text_only_close_toast); duration = Toast.LENGTH_SHORT }.show()
                AppAnalyticsHolder.analytics.logEvent("click_menu_text_only", HomeTextOnlyOffEvent)
            }

            is MenuEvent.ScreenshotEvent -> {
            }

            is MenuEvent.DesktopSiteEnableEvent -> {
                // Follows the same pattern as text-only, but the stored flag lives in settings()
                // rather than appPreferences.
                context.settings().desktopMode = true
                context.components.core.desktopMode = true
                ToastUtils.current?.cancel()
                val toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
                ToastUtils.current = toast
                toast.apply { setText(R.string.browser_menu_enable_desktop_site_toast); duration = Toast.LENGTH_SHORT }.show()
                AppAnalyticsHolder.analytics.logEvent("click_menu_desktop_mode", HomeDesktopOnEvent)
            }

            is MenuEvent.DesktopSiteDisableEvent -> {
                context.settings().desktopMode = false
                context.components.core.desktopMode = false
                ToastUtils.current?.cancel()
                val toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
                ToastUtils.current = toast
                toast.apply { setText(R.string.browser_menu_disable_desktop_site_toast); duration = Toast.LENGTH_SHORT }.show()
                AppAnalyticsHolder.analytics.logEvent("click_menu_desktop_mode", HomeDesktopOffEvent)
            }

            is MenuEvent.FontSizeEvent -> {
                navController.nav(
                    R.id.homeFragment,
                    ActionOnlyDirections(R.id.action_global_accessibilityFragment),
                    null
                )
                AppAnalyticsHolder.analytics.logEvent("click_menu_font_size", HomeFontSizeEvent)
            }

            is MenuEvent.AddToHomeScreenEvent -> {
            }

            is MenuEvent.DeleteBrowsingDataEvent -> {
                // Only opens the clear-data screen and logs the click. Nothing is deleted in this
                // branch.
                navController.nav(R.id.homeFragment, ClearDataDirections(), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_clear", HomeClearEvent)
            }

            is MenuEvent.ShareEvent -> {
            }

            is MenuEvent.CustomizeEvent -> {
                // Customize navigates like the other screens but logs no analytics event.
                navController.nav(
                    R.id.homeFragment,
                    ActionOnlyDirections(R.id.action_global_homeSettingsFragment),
                    null
                )
            }

            is MenuEvent.FeedbackEvent -> {
            }

            // Help opens the support page for its topic, marked as coming from home.
            is MenuEvent.HelpEvent -> {
                homeActivity.openToBrowserAndLoad(
                    SupportUtils.getSumoUrlForTopic(context, SupportUtils.SumoTopic.HELP),
                    true,
                    BrowserDirection.FromHome
                )
            }

            is MenuEvent.QuitEvent -> {
                // Calls the same deleteAndQuit as the exit event but logs no analytics event.
                homeActivity.deleteAndQuit(lifecycleOwner.lifecycleScope)
            }

            is MenuEvent.ExtensionsEvent, is MenuEvent.SettingsEvent -> {
            }

            is MenuEvent.DesktopModeEvent -> {
                // Only the settings flag is set to false here. The core component's desktopMode is
                // left unchanged, and no toast or analytics event follows.
                context.settings().desktopMode = false
            }

            else -> {
            }
        }
    }
}
