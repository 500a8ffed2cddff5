package com.talvono.browser.oversea.library.bookmarks

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.bookmarks.BookmarkFragmentHost
import app.bookmarks.BookmarkSearchAction
import app.bookmarks.BookmarkSearchController
import app.bookmarks.BookmarkSearchDialog
import app.bookmarks.BookmarkSearchFragmentState
import app.bookmarks.BookmarkSearchStore
import app.bookmarks.BookmarkSearchTouchListener
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.library.bookmarks.awesomebar.BookmarksSuggestionController
import com.talvono.browser.oversea.library.bookmarks.toolbar.BookmarksToolbarSetup
import mozilla.components.lib.state.ext.consumeFrom

/**
 * Searches the bookmarks as the user types (title or url); a result opens in a new tab. A touch
 * outside the field and the results, or back, closes it.
 */
class BookmarkSearchDialogFragment : AppCompatDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BrowserSearchDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BookmarkSearchDialog(this, requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bookmark_search_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as HomeActivity
        val store = BookmarkSearchStore(
            BookmarkSearchFragmentState(""),
            { state: BookmarkSearchFragmentState, action: BookmarkSearchAction.UpdateQuery -> BookmarkSearchFragmentState(action.query) },
            emptyList<Any>(),
            0,
        )
        val controller = BookmarkSearchController(BookmarkFragmentHost(activity, store) { dismissAllowingStateLoss() })
        BookmarksToolbarSetup(requireContext(), controller, view.findViewById(R.id.toolbar))
        val suggestions = BookmarksSuggestionController(activity, controller, view.findViewById(R.id.awesome_bar))
        view.findViewById<View>(R.id.search_wrapper).setOnTouchListener(BookmarkSearchTouchListener(this))
        consumeFrom(store) { suggestions.onInputChanged(it as BookmarkSearchFragmentState) }
    }

    fun onBackPressed() {
        dismissAllowingStateLoss()
    }
}
