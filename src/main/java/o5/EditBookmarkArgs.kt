package o5

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R

/**
 * Navigation from the browser's menu to the editor of the bookmark [guidToEdit].
 */
data class EditBookmarkArgs(val guidToEdit: String) : NavDirections {
    override val actionId: Int = R.id.action_global_bookmarkEditFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("guidToEdit", guidToEdit) }
}
