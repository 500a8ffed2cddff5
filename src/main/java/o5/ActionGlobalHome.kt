package o5

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R

/**
 * Navigation back to home, with home's two arguments.
 */
data class ActionGlobalHome(val focusOnAddressBar: Boolean, val scrollToCollection: Boolean) : NavDirections {
    override val actionId: Int = R.id.action_global_home

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("focusOnAddressBar", focusOnAddressBar)
            putBoolean("scrollToCollection", scrollToCollection)
        }
}
