// Stand-in for Mozilla Android Components support-locale, written from the app's calls.
package mozilla.components.support.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** The app's own language, which may differ from the system's; kept in shared preferences. */
object LocaleManager {
    private const val PREFERENCE_FILE = "mozac_support_locale"
    private const val KEY_LOCALE = "languageTag"

    /** The language the user chose in the app, or null when it follows the system. */
    fun getPersistedLocale(context: Context): Locale? =
        context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).getString(KEY_LOCALE, null)
            ?.let { Locale.forLanguageTag(it) }

    /** The system's language. */
    fun getDefaultLocale(): Locale = Locale.getDefault()

    /** The language in use: the chosen one, else the system's. */
    fun getCurrentLocale(context: Context): Locale? = getPersistedLocale(context)

    /** Chooses [locale] (null to follow the system) and applies it to [context]; returns the updated context. */
    fun setNewLocale(context: Context, locale: Locale?): Context {
        val preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE).edit()
        if (locale == null) preferences.remove(KEY_LOCALE) else preferences.putString(KEY_LOCALE, locale.toLanguageTag())
        preferences.apply()
        return updateResources(context)
    }

    /** Follows the system's language again. */
    fun resetToSystemDefault(context: Context) {
        setNewLocale(context, null)
    }

    /** Applies the language in use to [baseContext]'s resources; returns a context with it. */
    fun updateResources(baseContext: Context): Context {
        val locale = getCurrentLocale(baseContext) ?: getDefaultLocale()
        Locale.setDefault(locale)
        val configuration = Configuration(baseContext.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
        return baseContext.createConfigurationContext(configuration)
    }
}

/** An application whose resources use the language chosen in the app. */
open class LocaleAwareApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.updateResources(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleManager.updateResources(this)
    }
}
