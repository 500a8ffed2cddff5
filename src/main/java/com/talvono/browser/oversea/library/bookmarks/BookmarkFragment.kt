package com.talvono.browser.oversea.library.bookmarks

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.bookmarks.BookmarkFragmentArgs
import app.bookmarks.BookmarkStore
import app.bookmarks.BookmarkViewModel
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.components
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.lib.state.ext.consumeFrom

/** The bookmarks of one folder ([BookmarkFragmentArgs.currentRoot]); a folder opens in a new one. */
class BookmarkFragment : Fragment(R.layout.fragment_bookmark) {
    val args by lazy { BookmarkFragmentArgs.fromBundle(requireArguments()) }
    val sharedViewModel: BookmarkViewModel by activityViewModels()
    val bookmarkStore = BookmarkStore(BookmarkState(null), BookmarkState::reduce, emptyList<Any>(), 0)
    lateinit var bookmarkView: BookmarkView
        private set

    /** Nodes deleted with the undo snackbar still showing: hidden from the list until then. */
    val pendingDeletion = mutableSetOf<BookmarkNode>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val interactor = BookmarkFragmentInteractor(this)
        bookmarkView = BookmarkView(view as android.view.ViewGroup, interactor)
        bookmarkView.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        bookmarkView.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.bookmark_search -> interactor.openSearch()
                R.id.add_bookmark_folder -> interactor.showAddFolderDialog()
                R.id.share_bookmark_multi_select -> interactor.shareNodes(bookmarkStore.state.mode.selectedItems)
                R.id.delete_bookmarks_multi_select -> interactor.removeNodes(bookmarkStore.state.mode.selectedItems, BookmarkRemoveType.MULTIPLE)
            }
            true
        }
        // Back leaves the selection first.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (bookmarkStore.state.mode is BookmarkSelection.Mode.Selecting) {
                    interactor.clearSelection()
                } else {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        consumeFrom(bookmarkStore) { bookmarkView.update(it) }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /** Reloads the folder from storage. */
    fun refresh() {
        val storage = requireContext().components.core.bookmarksStorage
        viewLifecycleOwner.lifecycleScope.launch {
            val tree = storage.getTree(args.currentRoot, false) ?: return@launch
            bookmarkStore.dispatch(BookmarkAction.Change(tree.copy(children = tree.children?.filter { it !in pendingDeletion })))
        }
    }
}
