// Stand-in for Mozilla Android Components support-locale, written from the app's calls.
package mozilla.components.support.locale

import android.content.Context
import java.util.Locale

/**
 * The locale the user chose in the app, kept apart from the system's.
 */
object LocaleManager {
    private const val PREFERENCES = "mozac_support_locale"
    private const val KEY_LOCALE = "locale"

    private val systemDefault: Locale = Locale.getDefault()

    /** The chosen locale, or null when the app follows the system. */
    fun getPersistedLocale(context: Context): Locale? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_LOCALE, null)
            ?.let { Locale.forLanguageTag(it) }

    /** The system's locale as it was when the process started. */
    fun getDefaultLocale(): Locale = systemDefault
}
