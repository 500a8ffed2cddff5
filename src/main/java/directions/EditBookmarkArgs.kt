package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R

/** Opens the edit screen of the bookmark [guidToEdit]. */
data class EditBookmarkArgs(
    val guidToEdit: String,
    val requiresSnackbarPaddingForToolbar: Boolean = false,
) : NavDirections {
    override val actionId: Int get() = R.id.action_global_bookmarkEditFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("guidToEdit", guidToEdit)
            putBoolean("requiresSnackbarPaddingForToolbar", requiresSnackbarPaddingForToolbar)
        }
}
