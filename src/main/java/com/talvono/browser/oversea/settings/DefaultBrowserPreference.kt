package com.talvono.browser.oversea.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat
import mozilla.components.support.utils.Browsers

/**
 * A switch that shows whether this app is the default browser; the settings screen sends a click
 * to the system's default-apps screen.
 */
class DefaultBrowserPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchPreferenceCompat(context, attrs) {

    init {
        isPersistent = false
    }

    /**
     * Sets the switch from the installed browsers and returns whether this app is the default.
     */
    fun updateSwitch(): Boolean {
        val isDefaultBrowser = Browsers.all(context).isDefaultBrowser
        isChecked = isDefaultBrowser
        return isDefaultBrowser
    }
}
