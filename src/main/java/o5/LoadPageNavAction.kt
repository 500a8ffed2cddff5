package o5

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.tabstray.Page

/** Opens the tabs tray on [page]; the arguments are the ones TabsTrayFragmentArgs reads. */
data class LoadPageNavAction(
    val enterMultiselect: Boolean = false,
    val page: Page = Page.NormalTabs,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_tabsTrayFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("enterMultiselect", enterMultiselect)
            putSerializable("page", page)
        }
}
