package com.talvono.browser.oversea.home

import a0.ViewBindings
import android.widget.Toast
import androidx.activity.j_2
import c0.DownloadSorter
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.browser.brasazo.BrasaZo
import com.talvono.browser.oversea.ext.appConfig
import com.talvono.browser.oversea.ext.appSettings
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.settings.SupportUtils
import com.talvono.browser.oversea.settings.deletebrowsingdata.deleteAndQuit
import com.talvono.browser.oversea.utils.ColorSchemeUtils
import com.selverel.browser.lite.R
import ei.AppAnalyticsHolder
import m2.ActionOnlyDirections
import o5.BookmarksDirections
import o5.ClearDataDirections
import o5.ShareDirections
import app.utils2.ToastUtils

/**
 * Turns each home-menu event into navigation, a settings change or an app action; events with
 * empty branches are accepted and do nothing.
 */
internal class MenuItemHandler(private val controller: MenuButtonController) : (MenuEvent) -> Unit {
    /**
     * Bound property-reference delegates read the controller on every access, so these follow its
     * current values rather than a copy taken at construction.
     */
    private val context by controller::context
    private val navController by controller::navController
    private val lifecycleOwner by controller::lifecycleOwner
    private val homeActivity by controller::homeActivity

    override fun invoke(event: MenuEvent) {
        when (event) {
            // These events are handled with no effect on the home screen.
            MenuEvent.AddBookmarksEvent, MenuEvent.AboutEvent -> {
            }

            MenuEvent.BookmarksEvent -> {
                // Every navigation from this menu passes R.id.homeFragment as the starting
                // destination.
                DownloadSorter.nav(navController, R.id.homeFragment, BookmarksDirections(), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_bookmarks", HomePageEvent)
            }

            MenuEvent.HistoryEvent -> {
                DownloadSorter.nav(
                    navController,
                    R.id.homeFragment,
                    ActionOnlyDirections(R.id.action_global_historyFragment),
                    null
                )
                AppAnalyticsHolder.analytics.logEvent("click_menu_history", HomeHistoryEvent)
            }

            MenuEvent.DownloadsEvent -> {
                DownloadSorter.nav(
                    navController,
                    R.id.homeFragment,
                    ActionOnlyDirections(R.id.action_global_browserDownloadsFragment),
                    null
                )
                AppAnalyticsHolder.analytics.logEvent("click_menu_downloads", HomeDownloadsEvent)
            }

            MenuEvent.SyncEvent, MenuEvent.AccountEvent -> {
            }

            // Both theme events open the same picker; the choice is made in the dialog, not here.
            MenuEvent.DarkThemeEvent, MenuEvent.LightThemeEvent -> {
                ColorSchemeUtils.showSelectThemeDialog(context, null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_night_mode", HomeNightModeEvent)
            }

            // Enable and disable log the same event name; only the "param" value (on/off) tells
            // them apart.
            MenuEvent.PrivateModeEnableEvent -> {
                val mode = BrasaZo.fromBoolean(true)
                homeActivity.brasaZoManager.mode = mode
                AppAnalyticsHolder.analytics.logEvent("click_menu_private_mode", HomePrivateOnEvent)
            }

            MenuEvent.PrivateModeDisableEvent -> {
                val mode = BrasaZo.fromBoolean(false)
                homeActivity.brasaZoManager.mode = mode
                AppAnalyticsHolder.analytics.logEvent("click_menu_private_mode", HomePrivateOffEvent)
            }

            MenuEvent.ExitEvent -> {
                // Logged before deleteAndQuit starts, so the event is issued ahead of the data
                // wipe and exit.
                AppAnalyticsHolder.analytics.logEvent("click_menu_exit", HomeExitEvent)
                homeActivity.deleteAndQuit(ViewBindings.lifecycleScope(lifecycleOwner))
            }

            MenuEvent.ReaderModeEvent -> {
            }

            MenuEvent.TextOnlyEnableEvent -> {
                // The flag is written to both appSettings and the loaded config so the two stay in
                // agreement.
                appSettings(context).textOnly = true
                appConfig(context).loadConfig().textOnly = true
                // Cancelling the previous toast before storing the new one keeps rapid toggles
                // from stacking toasts.
                ToastUtils.current?.cancel()
                // Built on the application context, so the toast holds no reference to the
                // activity.
                val toast = Toast.makeText(BaseAppInstance.application, null, Toast.LENGTH_SHORT)
                ToastUtils.current = toast
                j_2.f(toast, "apply(...)", R.string.browser_menu_text_only_open_toast, 0, toast)
                AppAnalyticsHolder.analytics.logEvent("click_menu_text_only", HomeTextOnlyOnEvent)
            }

            MenuEvent.TextOnlyDisableEvent -> {
                appSettings(context).textOnly = false
                appConfig(context).loadConfig().textOnly = false
                ToastUtils.current?.cancel()
                val toast = Toast.makeText(BaseAppInstance.application, null, Toast.LENGTH_SHORT)
                ToastUtils.current = toast
                j_2.f(toast, "apply(...)", R.string.browser_menu_text_only_close_toast, 0, toast)
                AppAnalyticsHolder.analytics.logEvent("click_menu_text_only", HomeTextOnlyOffEvent)
            }

            MenuEvent.ScreenshotEvent -> {
            }

            MenuEvent.DesktopSiteEnableEvent -> {
                // The same toggle is named desktopSite in appSettings and desktopMode in the
                // config; both are set.
                appSettings(context).desktopSite = true
                appConfig(context).loadConfig().desktopMode = true
                ToastUtils.current?.cancel()
                val toast = Toast.makeText(BaseAppInstance.application, null, Toast.LENGTH_SHORT)
                ToastUtils.current = toast
                j_2.f(toast, "apply(...)", R.string.browser_menu_enable_desktop_site_toast, 0, toast)
                AppAnalyticsHolder.analytics.logEvent("click_menu_desktop_mode", HomeDesktopOnEvent)
            }

            MenuEvent.DesktopSiteDisableEvent -> {
                appSettings(context).desktopSite = false
                appConfig(context).loadConfig().desktopMode = false
                ToastUtils.current?.cancel()
                val toast = Toast.makeText(BaseAppInstance.application, null, Toast.LENGTH_SHORT)
                ToastUtils.current = toast
                j_2.f(toast, "apply(...)", R.string.browser_menu_disable_desktop_site_toast, 0, toast)
                AppAnalyticsHolder.analytics.logEvent("click_menu_desktop_mode", HomeDesktopOffEvent)
            }

            MenuEvent.FontSizeEvent -> {
                DownloadSorter.nav(
                    navController,
                    R.id.homeFragment,
                    ActionOnlyDirections(R.id.action_global_accessibilityFragment),
                    null
                )
                AppAnalyticsHolder.analytics.logEvent("click_menu_font_size", HomeFontSizeEvent)
            }

            MenuEvent.AddToHomeScreenEvent -> {
            }

            MenuEvent.DeleteBrowsingDataEvent -> {
                DownloadSorter.nav(navController, R.id.homeFragment, ClearDataDirections(), null)
                AppAnalyticsHolder.analytics.logEvent("click_menu_clear", HomeClearEvent)
            }

            // Unlike most entries, Share and Customize log no analytics event.
            MenuEvent.ShareEvent -> {
                DownloadSorter.nav(navController, R.id.homeFragment, ShareDirections(null), null)
            }

            MenuEvent.CustomizeEvent -> {
                DownloadSorter.nav(
                    navController,
                    R.id.homeFragment,
                    ActionOnlyDirections(R.id.action_global_homeSettingsFragment),
                    null
                )
            }

            MenuEvent.FeedbackEvent -> {
            }

            // Help and What's New open the support page for their topic, marked as coming from
            // home.
            MenuEvent.HelpEvent -> {
                homeActivity.loadUrl(
                    SupportUtils.sumoUrl(context, SupportUtils.SumoTopic.HELP),
                    true,
                    BrowserDirection.FromHome
                )
            }

            MenuEvent.WhatsNewEvent -> {
                homeActivity.loadUrl(
                    SupportUtils.sumoUrl(context, SupportUtils.SumoTopic.WHATS_NEW),
                    true,
                    BrowserDirection.FromHome
                )
            }

            // Same teardown as ExitEvent but with no analytics event.
            MenuEvent.QuitEvent -> {
                homeActivity.deleteAndQuit(ViewBindings.lifecycleScope(lifecycleOwner))
            }

            MenuEvent.ExtensionsEvent, MenuEvent.SettingsEvent -> {
            }

            is MenuEvent.DesktopModeEvent -> {
                settings(context).desktopSite = false
            }

            else -> {
            }
        }
    }
}
