package com.talvono.browser.oversea.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.prefs2.BooleanPreference
import app.prefs2.LongPreference
import app.prefs2.PreferenceOwner
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.ext.getPreferenceKey
import com.talvono.browser.oversea.settings.PhoneFeature
import mozilla.components.feature.sitepermissions.SitePermissionsRules
import com.selverel.browser.lite.R

/**
 * The user's settings, stored in the app's default SharedPreferences.
 */
class Settings(private val appContext: Context) : PreferenceOwner {

    override val Preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    var shouldUseLightTheme by BooleanPreference(PREF_KEY_LIGHT_THEME, false)

    var shouldUseDarkTheme by BooleanPreference(PREF_KEY_DARK_THEME, false)

    val isBatterySaverNight: Boolean
        get() = Preferences.getBoolean(PREF_KEY_AUTO_BATTERY_THEME, false)

    fun setBatterySaverNight(value: Boolean) = Preferences.edit().putBoolean(PREF_KEY_AUTO_BATTERY_THEME, value).apply()

    val isFollowSystemNight: Boolean
        get() = Preferences.getBoolean(PREF_KEY_FOLLOW_DEVICE_THEME, false)

    fun setFollowSystemNight(value: Boolean) = Preferences.edit().putBoolean(PREF_KEY_FOLLOW_DEVICE_THEME, value).apply()

    // Restored tabs older than the chosen period are dropped at start.
    val isDailyClear by BooleanPreference(PREF_KEY_CLOSE_TABS_AFTER_ONE_DAY, false)

    val isWeeklyClear by BooleanPreference(PREF_KEY_CLOSE_TABS_AFTER_ONE_WEEK, false)

    val isMonthlyClear by BooleanPreference(PREF_KEY_CLOSE_TABS_AFTER_ONE_MONTH, false)

    // Where a launch from the launcher starts: home after four hours away, always home, or the last tab.
    val homeTimeoutEnabled by BooleanPreference(PREF_KEY_START_ON_HOME_AFTER_FOUR_HOURS, true)

    val lastHomeTimestamp by LongPreference(PREF_KEY_LAST_BROWSE_ACTIVITY_TIME)

    val startOnHomeEnabled by BooleanPreference(PREF_KEY_START_ON_HOME_ALWAYS, false)

    val startOnHomeFlag by BooleanPreference(PREF_KEY_START_ON_HOME_NEVER, false)

    /** Keeps the browsing mode that was last chosen. */
    fun saveBrowsingMode(mode: BrowsingMode) = Preferences.edit().putBoolean(PREF_KEY_LAST_KNOWN_MODE_PRIVATE, mode.isPrivate).apply()

    val privacyPolicyUrl: String
        get() = appContext.appPreferences.privacyPolicyUrl

    val userAgreementUrl: String
        get() = appContext.appPreferences.userAgreementUrl

    // What the search dialog suggests.
    val shouldShowSearchSuggestions by BooleanPreference(PREF_KEY_SHOW_SEARCH_SUGGESTIONS, true)

    val isSearchSuggestionsEnabled: Boolean
        get() = shouldShowSearchSuggestions

    val shouldShowSearchSuggestionsInPrivate by BooleanPreference(PREF_KEY_SHOW_SEARCH_SUGGESTIONS_IN_PRIVATE, false)

    val isBookmarkSuggestionsEnabled by BooleanPreference(PREF_KEY_SHOW_BOOKMARK_SUGGESTIONS, true)

    val shouldShowHistorySuggestions by BooleanPreference(PREF_KEY_SHOW_HISTORY_SUGGESTIONS, true)

    val shouldShowClipboardSuggestions by BooleanPreference(PREF_KEY_SHOW_CLIPBOARD_SUGGESTIONS, true)

    val shouldShowTabSuggestions by BooleanPreference(PREF_KEY_SHOW_TAB_SUGGESTIONS, false)

    val shouldShowRecentVisits by BooleanPreference(PREF_KEY_SHOW_RECENT_VISITS, true)

    /** There is no account sign-in in this app. */
    val isSyncSignedIn: Boolean
        get() = false

    // The settings screen and the screens it opens.
    var deleteBrowsingDataOnQuit by BooleanPreference(appContext.getPreferenceKey(R.string.pref_key_delete_browsing_data_on_quit), false)

    var closeTabsAfterOneDay by BooleanPreference(PREF_KEY_CLOSE_TABS_AFTER_ONE_DAY, false)

    var closeTabsAfterOneWeek by BooleanPreference(PREF_KEY_CLOSE_TABS_AFTER_ONE_WEEK, false)

    var closeTabsAfterOneMonth by BooleanPreference(PREF_KEY_CLOSE_TABS_AFTER_ONE_MONTH, false)

    var openingScreenHomepage by BooleanPreference(PREF_KEY_START_ON_HOME_ALWAYS, false)

    var openingScreenAfterInactivity by BooleanPreference(PREF_KEY_START_ON_HOME_AFTER_FOUR_HOURS, true)

    var openingScreenLastTab by BooleanPreference(PREF_KEY_START_ON_HOME_NEVER, false)

    var desktopMode by BooleanPreference(appContext.getPreferenceKey(R.string.pref_key_desktop_mode), false)

    /** The default rule for [feature]: what happens when a site asks and the user has not decided. */
    fun getSitePermission(feature: PhoneFeature): SitePermissionsRules.Action =
        SitePermissionsRules.Action.valueOf(
            Preferences.getString(appContext.getPreferenceKey(feature.prefKeyRes), null) ?: when (feature) {
                PhoneFeature.AUTOPLAY_AUDIBLE -> "BLOCKED"
                PhoneFeature.AUTOPLAY_INAUDIBLE -> "ALLOWED"
                else -> "ASK_TO_ALLOW"
            },
        )

    fun setSitePermission(feature: PhoneFeature, action: SitePermissionsRules.Action) =
        Preferences.edit().putString(appContext.getPreferenceKey(feature.prefKeyRes), action.name).apply()

    fun getSitePermissionsRules() = SitePermissionsRules(
        camera = getSitePermission(PhoneFeature.CAMERA),
        location = getSitePermission(PhoneFeature.LOCATION),
        notification = getSitePermission(PhoneFeature.NOTIFICATION),
        microphone = getSitePermission(PhoneFeature.MICROPHONE),
        autoplayAudible = SitePermissionsRules.AutoplayAction.valueOf(getSitePermission(PhoneFeature.AUTOPLAY_AUDIBLE).name),
        autoplayInaudible = SitePermissionsRules.AutoplayAction.valueOf(getSitePermission(PhoneFeature.AUTOPLAY_INAUDIBLE).name),
    )

    /** The font size of web pages, stored as a percentage. */
    /** Touch exploration (a screen reader) is on, so snackbars stay up longer. */
    val isAccessibilityEnabled: Boolean
        get() = (appContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as android.view.accessibility.AccessibilityManager).isTouchExplorationEnabled

    /** Undo stays offered for longer while a screen reader is on. */
    fun isLongUndo(): Boolean = isAccessibilityEnabled

    val fontSizeFactor: Float
        get() = Preferences.getInt(appContext.getPreferenceKey(R.string.pref_key_text_size), 100) / 100f

    /** How many shortcuts the user can keep on home. */
    val maxShortcuts: Int
        get() = 10

    companion object {
        private const val PREF_KEY_LIGHT_THEME = "pref_key_light_theme"
        private const val PREF_KEY_DARK_THEME = "pref_key_dark_theme"
        private const val PREF_KEY_AUTO_BATTERY_THEME = "pref_key_auto_battery_theme"
        private const val PREF_KEY_FOLLOW_DEVICE_THEME = "pref_key_follow_device_theme"
        private const val PREF_KEY_CLOSE_TABS_AFTER_ONE_DAY = "pref_key_close_tabs_after_one_day"
        private const val PREF_KEY_CLOSE_TABS_AFTER_ONE_WEEK = "pref_key_close_tabs_after_one_week"
        private const val PREF_KEY_CLOSE_TABS_AFTER_ONE_MONTH = "pref_key_close_tabs_after_one_month"
        private const val PREF_KEY_START_ON_HOME_AFTER_FOUR_HOURS = "pref_key_start_on_home_after_four_hours"
        private const val PREF_KEY_LAST_BROWSE_ACTIVITY_TIME = "pref_key_last_browse_activity_time"
        private const val PREF_KEY_START_ON_HOME_ALWAYS = "pref_key_start_on_home_always"
        private const val PREF_KEY_START_ON_HOME_NEVER = "pref_key_start_on_home_never"
        private const val PREF_KEY_LAST_KNOWN_MODE_PRIVATE = "pref_key_last_known_mode_private"
        private const val PREF_KEY_SHOW_SEARCH_SUGGESTIONS = "pref_key_show_search_suggestions"
        private const val PREF_KEY_SHOW_SEARCH_SUGGESTIONS_IN_PRIVATE = "pref_key_show_search_suggestions_in_private"
        private const val PREF_KEY_SHOW_BOOKMARK_SUGGESTIONS = "pref_key_search_bookmarks"
        private const val PREF_KEY_SHOW_HISTORY_SUGGESTIONS = "pref_key_search_browsing_history"
        private const val PREF_KEY_SHOW_CLIPBOARD_SUGGESTIONS = "pref_key_show_clipboard_suggestions"
        private const val PREF_KEY_SHOW_TAB_SUGGESTIONS = "pref_key_search_synced_tabs"
        private const val PREF_KEY_SHOW_RECENT_VISITS = "pref_key_show_recent_visits"
    }
}
