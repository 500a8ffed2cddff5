/*
 * Exposes the browser's persisted settings as Kotlin properties, each delegated to a typed
 * preference helper and tied to one key in a private SharedPreferences file named by
 * PREF_KEY_BROWSER_PREFERENCES. The file is opened once in init and supplied through the
 * Preferences member that PreferenceOwner declares, and the delegates are keyed by name against
 * it. Most keys are private constants in the companion. A few settings instead take their key from
 * a string resource through getPreferenceKey, so those names are resolved against appContext when
 * the object is built. Until a key is written, each property returns the default passed to its
 * delegate, or the helper's own default where none is passed.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.getPreferenceKey
import com.selverel.browser.lite.R
import app.prefs2.AgreementUrls.POLICY_VERSION
import app.prefs2.AgreementUrls.PRIVACY_POLICY_URL
import app.prefs2.AgreementUrls.USER_AGREEMENT_URL

class AppPreferences(appContext: Context) : PreferenceOwner {

    /**
     * Opened with MODE_PRIVATE, so the file belongs to this app alone; it is assigned in init and
     * never replaced afterwards.
     */
    override val Preferences: SharedPreferences

    init {
        Preferences = appContext.getSharedPreferences(PREF_KEY_BROWSER_PREFERENCES, Context.MODE_PRIVATE)
    }

    var lastClipboardContent by stringPreference(PREF_KEY_LAST_CLIPBOARD_CONTENT, "")

    var shouldTextOnly by BooleanPreference(PREF_KEY_SHOULD_TEXT_ONLY, false)

    var shouldUserAgentDesktop by BooleanPreference(PREF_KEY_SHOULD_USER_AGENT_DESKTOP, false)

    /**
     * Until a value is stored this falls back to DEFAULT_SHORTCUTS_MAX_LIMIT, which is 20.
     */
    var shortcutsMaxLimit by IntPreference(PREF_KEY_SHORTCUTS_MAX_LIMIT, DEFAULT_SHORTCUTS_MAX_LIMIT)

    var shouldShowDefaultShortcuts by BooleanPreference(PREF_KEY_SHOULD_SHOW_DEFAULT_SHORTCUTS, true)

    /**
     * The key comes from a resource string rather than a companion constant, so a screen that uses
     * the same resource key reads and writes this value; it falls back to 2 until written.
     */
    var showShortcutsLines by IntPreference(
        keyName = appContext.getPreferenceKey(R.string.pref_key_show_shortcuts),
        default = 2
    )

    var showNews by BooleanPreference(
        keyName = appContext.getPreferenceKey(R.string.pref_key_show_news),
        default = true
    )

    var lastPageIsWeb by BooleanPreference(PREF_KEY_LAST_PAGE_IS_WEB, false)

    var showNotification by BooleanPreference(
        keyName = appContext.getPreferenceKey(R.string.pref_key_show_notifications),
        default = true
    )

    var personalizedService by BooleanPreference(
        keyName = appContext.getPreferenceKey(R.string.pref_key_personalized_service),
        default = true
    )

    var personalizedAdvertising by BooleanPreference(
        keyName = appContext.getPreferenceKey(R.string.pref_key_personalized_advertising),
        default = true
    )

    /**
     * No default is passed here, so until a value is written this reads as whatever default
     * LongPreference declares; the other Long properties below work the same way.
     */
    var lastShowSetDefaultBrowserFromHomeDialogDate by LongPreference(PREF_KEY_LAST_SHOW_SET_DEFAULT_BROWSER_FROM_HOME_DIALOG_DATE)

    /**
     * Starts as true and stays so until something writes false.
     */
    var newUserShowSetDefaultBrowserDialog by BooleanPreference(PREF_KEY_NEW_USER_SHOW_SET_DEFAULT_BROWSER_DIALOG,  true)

    var lastShowAddWidgetsToDesktopDialogDate by LongPreference(PREF_KEY_LAST_SHOW_ADD_WIDGETS_TO_DESKTOP_DIALOG_DATE)

    var lastViewWeatherDetailDate by LongPreference(PREF_KEY_LAST_VIEW_WEATHER_DETAIL_DATE)

    var lastOpenSearchDialogDate by LongPreference(PREF_KEY_LAST_OPEN_SEARCH_DIALOG_DATE)

    var lastShowSetDefaultBrowserDialogDate by LongPreference(PREF_KEY_LAST_SHOW_SET_DEFAULT_BROWSER_DIALOG_DATE)

    var shouldShowBookmarksRedDot by BooleanPreference(PREF_KEY_SHOULD_SHOW_BOOKMARKS_RED_DOT,  false)

    var lastShowPostNotificationsPermissionDialogDate by LongPreference(PREF_KEY_LAST_SHOW_POST_NOTIFICATIONS_PERMISSION_DIALOG_DATE)

    var lastShowHomeBottomBarGameDate by LongPreference(PREF_KEY_LAST_SHOW_HOME_BOTTOM_BAR_GAME_DATE)

    /**
     * These three fall back to the values in AgreementUrls, so the built-in URLs and
     * POLICY_VERSION are returned until different values are stored.
     */
    var privacyPolicyUrl by stringPreference(PREF_KEY_PRIVACY_POLICY_URL, PRIVACY_POLICY_URL)

    var userAgreementUrl by stringPreference(PREF_KEY_USER_AGREEMENT_URL, USER_AGREEMENT_URL)

    var agreementVersion by IntPreference(PREF_KEY_AGREEMENT_VERSION, POLICY_VERSION)

    var shouldShowDownloadsRedDot by BooleanPreference(PREF_KEY_SHOULD_SHOW_DOWNLOADS_RED_DOT, false)

    var currentWallpaperId by stringPreference(PREF_KEY_CURRENT_WALLPAPER_ID, "")

    var adFreeWallpaperIds by stringPreference(PREF_KEY_AD_FREE_WALLPAPER_IDS, "")

    var lastShowWallpaperDialogDate by LongPreference(PREF_KEY_LAST_SHOW_WALLPAPER_DIALOG_DATE)

    /**
     * Whether the home button refreshes home's news; on until a value is written.
     */
    var homeRefreshEnabled by BooleanPreference(PREF_KEY_HOME_REFRESH_ENABLED, true)

    /**
     * Method form of homeRefreshEnabled; each call reads the stored value again rather than a
     * cached copy.
     */
    fun isHomeRefreshEnabled(): Boolean = homeRefreshEnabled


    companion object {
        /**
         * Public, unlike the other keys, so other code can open the same preferences file by name.
         */
        const val PREF_KEY_BROWSER_PREFERENCES = "browser_preferences"

        private const val PREF_KEY_LAST_CLIPBOARD_CONTENT = "pref_key_last_clipboard_content"

        private const val PREF_KEY_SHOULD_TEXT_ONLY = "pref_key_should_text_only"

        private const val PREF_KEY_SHOULD_USER_AGENT_DESKTOP = "pref_key_should_user_agent_desktop"

        private const val PREF_KEY_SHORTCUTS_MAX_LIMIT = "pref_key_shortcuts_max_limit"

        private const val PREF_KEY_SHOULD_SHOW_DEFAULT_SHORTCUTS = "pref_key_should_show_default_shortcuts"

        private const val PREF_KEY_LAST_PAGE_IS_WEB = "pref_key_last_page_is_web"

        private const val PREF_KEY_SHOULD_SHOW_BOOKMARKS_RED_DOT = "pref_key_should_show_bookmarks_red_dot"

        private const val PREF_KEY_LAST_SHOW_SET_DEFAULT_BROWSER_FROM_HOME_DIALOG_DATE = "pref_key_last_show_set_default_browser_from_home_dialog_date"

        private const val PREF_KEY_NEW_USER_SHOW_SET_DEFAULT_BROWSER_DIALOG = "pref_key_new_user_show_set_default_browser_dialog"

        private const val PREF_KEY_LAST_SHOW_ADD_WIDGETS_TO_DESKTOP_DIALOG_DATE = "pref_key_last_show_add_widgets_to_desktop_dialog_date"

        private const val PREF_KEY_LAST_VIEW_WEATHER_DETAIL_DATE = "pref_key_last_view_weather_detail_date"

        private const val PREF_KEY_LAST_OPEN_SEARCH_DIALOG_DATE = "pref_key_last_open_search_dialog_date"

        private const val PREF_KEY_LAST_SHOW_SET_DEFAULT_BROWSER_DIALOG_DATE = "pref_key_last_show_set_default_browser_dialog_date"

        private const val PREF_KEY_LAST_SHOW_POST_NOTIFICATIONS_PERMISSION_DIALOG_DATE = "pref_key_last_show_post_notifications_permission_dialog_date"

        private const val PREF_KEY_LAST_SHOW_HOME_BOTTOM_BAR_GAME_DATE = "pref_key_last_show_home_bottom_bar_game_date"

        private const val PREF_KEY_PRIVACY_POLICY_URL = "pref_key_privacy_policy_url"

        private const val PREF_KEY_USER_AGREEMENT_URL = "pref_key_user_agreement_url"

        private const val PREF_KEY_AGREEMENT_VERSION = "pref_key_agreement_version"

        private const val PREF_KEY_SHOULD_SHOW_DOWNLOADS_RED_DOT = "pref_key_should_show_downloads_red_dot"

        private const val PREF_KEY_CURRENT_WALLPAPER_ID = "pref_key_current_wallpaper_id"

        private const val PREF_KEY_AD_FREE_WALLPAPER_IDS = "pref_key_ad_free_wallpaper_ids"

        private const val PREF_KEY_LAST_SHOW_WALLPAPER_DIALOG_DATE = "pref_key_last_show_wallpaper_dialog_date"

        private const val PREF_KEY_HOME_REFRESH_ENABLED = "pref_key_home_refresh_enabled"

        /**
         * Runs once, when the companion object is first initialised.
         */
        init {
            // Read only for its side effect; the value is not used.
            BaseAppInstance.isInitialized.get()
        }

        /**
         * Not const, so it is read at runtime; it serves as the default for shortcutsMaxLimit.
         */
        val DEFAULT_SHORTCUTS_MAX_LIMIT = 20
    }
}
