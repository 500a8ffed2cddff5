package o5

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R
import mozilla.components.concept.storage.BookmarkRoot

/**
 * Navigation from the menu to the bookmarks, opened at the mobile bookmarks folder.
 */
class BookmarksDirections : NavDirections {
    override val actionId: Int = R.id.action_global_bookmarkFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("currentRoot", BookmarkRoot.Mobile.id) }
}
