package o5

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R

/**
 * Navigation to the settings screen, scrolled to [preferenceToScrollTo] when one is given.
 */
data class SettingsNavAction(val preferenceToScrollTo: String?) : NavDirections {
    override val actionId: Int = R.id.action_global_settingsFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("preference_to_scroll_to", preferenceToScrollTo) }
}
