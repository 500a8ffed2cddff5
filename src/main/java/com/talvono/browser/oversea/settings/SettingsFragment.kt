/*
 * Runs the root settings screen. onCreatePreferences inflates the preference tree from XML and
 * stores the default-browser guide entry. onResume then rebuilds every summary, click listener and
 * observer from the current settings, because sub-screens change those values while this fragment
 * is paused. onPreferenceTreeClick turns a tapped key into either NavDirections, which are
 * navigated at the end, or an action done inline (dialog, intent or browser load) that returns
 * null. The preference hierarchy must exist before onResume looks entries up, so inflation has to
 * come first.
 */
package com.talvono.browser.oversea.settings

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.checkForUpdate
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.components.dialog.CommonMenuItemDialog
import com.talvono.browser.oversea.components.desktopMode
import com.talvono.browser.oversea.base.checkChannel
import com.talvono.browser.oversea.base.getInstance
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.perf.PerfViewModel
import com.selverel.browser.lite.R
import com.selverel.browser.lite.R as AppR
import app.util2.setActionBarTitle
import globals.AppGlobals
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.settings.prefs.PreferenceUtils
import app.settings.prefs.SettingsFragmentArgs
import app.settings.prefs.SettingsToDeleteDataAction
import app.utils.CommonUtils.appViewModel
import com.talvono.browser.oversea.hasNewVersion
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import app.utils2.ToastUtils

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Arguments are read lazily on first access; only preferenceToScrollTo is used, at the end of
     * onResume.
     */
    private val navArgsLazy by navArgs<SettingsFragmentArgs>()

    private val perfViewModel: PerfViewModel by activityViewModels()

    /**
     * Stays null until onCreatePreferences assigns it; onResume reaches it through a safe call, so
     * it is skipped while null.
     */
    private var defaultBrowserGuidePreference: DefaultBrowserPreference? = null

    /**
     * Runs again each time the user returns from a sub-screen, so every summary is recomputed here
     * rather than once at creation.
     */
    override fun onResume() {
        super.onResume()

        // Update ActionBar title
        setActionBarTitle(getString(R.string.settings))

        // The about title is a format string that receives the app name; the variable holds
        // finished text, not a resource id.
        val titleResId = getString(R.string.preferences_about, getString(AppR.string.app_name))
        val aboutPreference = PreferenceUtils.requirePreference(this, R.string.pref_key_about)
        aboutPreference.title = titleResId

        //BrowsingDataOnQuitSettings_updateSummary
        val deleteDataOnQuitPreference =
            PreferenceUtils.requirePreference(this, R.string.pref_key_delete_browsing_data_on_quit_preference)
        // The boolean setting picks one of two fixed summary strings.
        val dataSummary = getString(
            when (requireContext().settings().deleteBrowsingDataOnQuit) {
                true -> R.string.delete_browsing_data_quit_on
                else -> R.string.delete_browsing_data_quit_off
            },
        )
        deleteDataOnQuitPreference.summary = dataSummary

        // context is nullable here; when it is null, settings is also null and the tabs summary
        // below is cleared to null.
        val context = this.context
        val settings = context?.settings()
        //TabsSettings_updateCloseTabsAfterPreviewSummary
        val tabsPreference = PreferenceUtils.requirePreference(this, R.string.pref_key_tabs)
        // Branches are tested in order, so the shortest period wins: if both closeTabsAfterOneDay
        // and closeTabsAfterOneWeek were true, the one-day summary is shown.
        val tabsValueText = if (context != null && settings != null) {
            this.requireContext().getString(
                when {
                    settings.closeTabsAfterOneDay -> R.string.close_tabs_after_one_day_summary
                    settings.closeTabsAfterOneWeek -> R.string.close_tabs_after_one_week_summary
                    settings.closeTabsAfterOneMonth -> R.string.close_tabs_after_one_month_summary
                    else -> R.string.close_tabs_manually_summary
                },
            )
        } else {
            null
        }

        tabsPreference.summary = tabsValueText

        // The XML entry for this key must be a DefaultBrowserPreference or the cast throws.
        // Setting the listener on each resume replaces the previous one, so listeners do not pile
        // up.
        val defaultBrowserPreference = PreferenceUtils.requirePreference(this, R.string.pref_key_make_default_browser) as DefaultBrowserPreference
        defaultBrowserPreference.updateSwitch()
        defaultBrowserPreference.setOnPreferenceClickListener {
            startActivity(Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
            true
        }

        // The guide entry gets the same switch refresh and system default-apps intent as the main
        // entry.
        defaultBrowserGuidePreference?.let { defaultBrowserPreference ->
            defaultBrowserPreference.updateSwitch()
            defaultBrowserPreference.setOnPreferenceClickListener {
                startActivity(Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
                true
            }
        }

        val search = PreferenceUtils.requirePreference(this, R.string.pref_key_search_settings)
        // When no engine is selected or available, name is null and the summary is cleared.
        val currentSearchEngine =
            requireContext().components.core.store.state.search.selectedOrDefaultSearchEngine
        search.summary = currentSearchEngine?.name

        updateDesktopModeSummary()

        val home = PreferenceUtils.requirePreference(this, R.string.pref_key_home)
        // Checks go in order homepage, after inactivity, then last tab; if none is set the summary
        // is removed.
        val settingOption = when {
            home.context.settings().openingScreenHomepage ->
                getString(R.string.opening_screen_homepage_summary)
            home.context.settings().openingScreenAfterInactivity ->
                getString(R.string.opening_screen_after_four_hours_of_inactivity_summary)
            home.context.settings().openingScreenLastTab ->
                getString(R.string.opening_screen_last_tab_summary)
            else -> null
        }
        home.summary = settingOption

        val appUpdate = PreferenceUtils.requirePreference(this, R.string.pref_key_app_update) as AppUpdatePreference
        val live = appViewModel.hasNewVersion
        // Removing old observers first matters because onResume runs many times on the same view
        // lifecycle; without it, each return would add another observer.
        live.removeObservers(viewLifecycleOwner)
        live.observe(viewLifecycleOwner) { value: Boolean ->
            appUpdate.showUpdate = value
            // updateView may not be bound yet; in that case only the showUpdate flag is stored.
            appUpdate.updateView?.isVisible = value
        }

        // The nullable lookup lets the scroll-bar trick be skipped when the list view is missing.
        val listView: RecyclerView? = requireView().findViewById(R.id.recycler_view)
        if (listView != null) {
            val recyclerView = listView
            viewLifecycleOwner.lifecycleScope.launch {
                // Keep the scroll bar hidden while the list is first shown.
                hideInitialScrollBar(recyclerView)
            }
        }

        // The scroll target comes from navigation arguments and is applied again on every resume,
        // not only the first.
        val preference = navArgsLazy.preferenceToScrollTo
        if (preference != null) {
            scrollToPreference(preference)
        }
    }

    /**
     * Saves the current scroll bar size, sets it to 0, waits 10 ms and then restores it. The
     * launch uses the view's lifecycle scope, so the wait is cancelled if the view is destroyed.
     */
    private suspend fun hideInitialScrollBar(recyclerView: RecyclerView) {
        val scrollBarSize = recyclerView.scrollBarSize
        recyclerView.scrollBarSize = 0
        delay(10)
        recyclerView.scrollBarSize = scrollBarSize
    }

    @SuppressLint("InflateParams")
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Every tap turns off the vertical scroll bar; nothing in this class turns it back on.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).isVerticalScrollBarEnabled = false
        // Keys are matched against string resources at click time. Branches that return directions
        // navigate after the when; branches that return null have already done their work.
        val navArgs: NavDirections? = when (preference.key) {
            resources.getString(R.string.pref_key_sign_in) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_loginFragment)
            resources.getString(R.string.pref_key_tabs) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_tabsSettingsFragment)
            resources.getString(R.string.pref_key_home) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_homeSettingsFragment)
            resources.getString(R.string.pref_key_news_channels) -> ActionOnlyNavDirections(R.id.action_global_newsSettingFragment)
            resources.getString(R.string.pref_key_search_settings) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_searchEngineFragment)
            resources.getString(R.string.pref_key_desktop_mode) -> {
                val desktopMode = requireContext().settings().desktopMode
                // The dialog preselects index 1 for desktop and 0 for phone; in the callback any
                // index other than 0 means desktop.
                CommonMenuItemDialog.showDesktopModeDialog(
                    requireContext(),
                    if (desktopMode) 1 else 0,
                ) { _: View, which: Int, _: String ->
                    if (isAdded) {
                        val desktopMode = which != 0
                        // The new mode goes to three places: persisted settings, the core engine
                        // flag, and a desktop-site request for the current session.
                        requireContext().settings().desktopMode = desktopMode
                        requireContext().components.core.desktopMode = desktopMode
                        requireContext().components.useCases.sessionUseCases.requestDesktopSite(desktopMode)

                        if (desktopMode) {
                            // Cancelling the stored toast before making a new one stops rapid
                            // toggles from queueing messages. The application context lets the
                            // toast outlive this fragment.
                            ToastUtils.current?.cancel()
                            ToastUtils.current = Toast.makeText(
                                BaseAppInstance.applicationContext,
                                "",
                                Toast.LENGTH_SHORT,
                            )
                            ToastUtils.current?.run {
                                setText(R.string.browser_menu_enable_desktop_site_toast)
                                show()
                            }
                        } else {
                            ToastUtils.current?.cancel()
                            ToastUtils.current = Toast.makeText(
                                BaseAppInstance.applicationContext,
                                "",
                                Toast.LENGTH_SHORT,
                            )
                            ToastUtils.current?.run {
                                setText(R.string.browser_menu_disable_desktop_site_toast)
                                show()
                            }
                        }
                        // The dialog does not pause this fragment, so onResume will not refresh
                        // the summary; it is updated here instead.
                        updateDesktopModeSummary()
                    }
                }
                null
            }
            resources.getString(R.string.pref_key_site_permissions) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_sitePermissionsFragment)
            resources.getString(R.string.pref_key_privacy_security) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_privacySecurityFragment)
            resources.getString(R.string.pref_key_private_browsing) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_privateBrowsingFragment)

            resources.getString(R.string.pref_key_accessibility) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_accessibilityFragment)
            resources.getString(R.string.pref_key_help) -> {
                // The cast requires this fragment to be hosted in HomeActivity. The help page
                // opens in a new browser tab.
                val activity = activity as HomeActivity
                val supportUrl = SupportUtils.getSumoUrlForTopic(
                    requireContext(),
                    SupportUtils.SumoTopic.HELP,
                )
                activity.openToBrowserAndLoad(
                    supportUrl,
                    newTab = true,
                    from = BrowserDirection.FromSettings,
                )
                null
            }
            resources.getString(R.string.pref_key_feedback) -> {
                // Both calls run in this order, and no navigation follows.
                BaseAppInstance.getInstance().checkChannel()
                AppGlobals.appHelper.launch()
                null
            }
            resources.getString(R.string.pref_key_rate) -> {
                // Tries an external handler for the rate URL first. If no activity can handle it,
                // it falls back to loading the web URL in a new browser tab.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(SupportUtils.RATE_APP_URL),
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    val activity = activity as HomeActivity

                    activity.openToBrowserAndLoad(
                        SupportUtils.RATE_APP_WEB_URL,
                        newTab = true,
                        from = BrowserDirection.FromSettings,
                    )
                }
                null
            }
            resources.getString(R.string.pref_key_about) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_aboutFragment)
            resources.getString(R.string.pref_key_delete_browsing_data) -> SettingsToDeleteDataAction()
            resources.getString(R.string.pref_key_delete_browsing_data_on_quit_preference) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_deleteBrowsingDataOnQuitFragment)
            resources.getString(R.string.pref_key_notifications) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationFragment)
            resources.getString(R.string.pref_key_customize) -> ActionOnlyNavDirections(R.id.action_settingsFragment_to_customizationFragment)
            resources.getString(R.string.pref_key_privacy_link) -> {
                val url = SupportUtils.getMozillaPageUrl(
                    SupportUtils.MozillaPage.PRIVATE_NOTICE,
                )
                // Opens the privacy notice in a custom tab instead of going through the navigation
                // graph.
                startActivity(SupportUtils.createCustomTabIntent(requireContext(), url))
                null
            }
            resources.getString(R.string.pref_key_your_rights) -> {
                val url = SupportUtils.getSumoUrlForTopic(
                    requireContext(),
                    SupportUtils.SumoTopic.YOUR_RIGHTS,
                )
                startActivity(SupportUtils.createCustomTabIntent(requireContext(), url))
                null
            }
            resources.getString(R.string.pref_key_app_update) -> {
                (requireActivity() as HomeActivity).checkForUpdate("settings")
                null
            }
            else -> null
        }
        // Navigation only happens while the current destination is still settingsFragment. A quick
        // double tap would otherwise fire an action from a destination where it is not defined.
        if (navArgs != null) {
            view?.let { view ->
                val navController = view.findNavController()
                if (navController.currentDestination?.id == R.id.settingsFragment) {
                    navController.navigate(navArgs)
                }
            }
        }
        // The base class still gets the click, so preferences that handle their own taps keep
        // working.
        return super.onPreferenceTreeClick(preference)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The whole tree is inflated here; every requirePreference call in this class needs it to
        // exist first.
        super.setPreferencesFromResource(R.xml.preferences, rootKey)

        defaultBrowserGuidePreference = PreferenceUtils.requirePreference(this, R.string.pref_key_make_default_browser_guide) as DefaultBrowserPreference
        // isNeedShow is nullable because of the safe call. Only a result of true disables the
        // guide entry; false or null leaves it enabled.
        val isNeedShow = defaultBrowserGuidePreference?.updateSwitch()
        defaultBrowserGuidePreference?.isEnabled = isNeedShow != true

        BaseAppInstance.getInstance().checkChannel()

        val rate = PreferenceUtils.requirePreference(this, R.string.pref_key_rate)
        // The rate entry always starts disabled.
        rate.isEnabled = false
    }

    /**
     * The divider passed in is ignored, so the divider is always transparent.
     */
    override fun setDivider(divider: Drawable?) {
        super.setDivider(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The height passed in is ignored, so dividers always take 0 pixels.
     */
    override fun setDividerHeight(height: Int) {
        super.setDividerHeight(0)
    }

    /**
     * Called from onResume and from the desktop-mode dialog callback, so the summary is right both
     * on return and right after a change.
     */
    fun updateDesktopModeSummary() {
        PreferenceUtils.requirePreference(this, R.string.pref_key_desktop_mode).summary =
            when (requireContext().settings().desktopMode) {
                true -> getString(R.string.preferences_browser_mode_desktop)
                else -> getString(R.string.preferences_browser_mode_phone)
            }
    }

    companion object {
        const val placeholder: Int = 0
    }
}
