package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R
import mozilla.components.concept.storage.BookmarkRoot

/** Opens the bookmark list at the folder [currentRoot] (the mobile bookmarks by default). */
data class ActionGlobalBookmarks(val currentRoot: String = BookmarkRoot.Mobile.id) : NavDirections {
    override val actionId: Int get() = R.id.action_global_bookmarkFragment

    override val arguments: Bundle get() = Bundle().apply { putString("currentRoot", currentRoot) }
}
