package o5

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R

/**
 * Navigation from the menu to the delete-browsing-data screen.
 */
class ClearDataDirections : NavDirections {
    override val actionId: Int = R.id.action_global_deleteBrowsingDataFragment

    override val arguments: Bundle
        get() = Bundle()
}
