package o5

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R

/** Opens the browser on [activeSessionId] (a custom tab; null: the selected tab). */
data class ActionGlobalBrowser(val activeSessionId: String?) : NavDirections {
    override val actionId: Int = R.id.browserFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("activeSessionId", activeSessionId) }
}
