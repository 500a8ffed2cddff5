// Stand-in for Mozilla Android Components support-locale, written from the app's calls.
package mozilla.components.support.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration

/**
 * An application whose resources use the locale chosen in the app, when there is one.
 */
open class LocaleAwareApplication : Application() {
    override fun attachBaseContext(base: Context) {
        val locale = LocaleManager.getPersistedLocale(base)
        if (locale == null) {
            super.attachBaseContext(base)
        } else {
            val config = Configuration(base.resources.configuration).apply { setLocale(locale) }
            super.attachBaseContext(base.createConfigurationContext(config))
        }
    }
}
