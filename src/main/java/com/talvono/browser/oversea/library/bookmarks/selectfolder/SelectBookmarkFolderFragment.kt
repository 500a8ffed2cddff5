package com.talvono.browser.oversea.library.bookmarks.selectfolder

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.BookmarkNodeWithDepth
import app.bookmarks.BookmarkViewModel
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.bookmarks.friendlyTitle
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType
import mozilla.components.concept.storage.BookmarkRoot

/**
 * Lists the folders under the mobile bookmarks, nested, except the folder [hideFolderGuid] names
 * and what is in it; a pick is stored in the shared [BookmarkViewModel]. With
 * allowCreatingNewFolder the toolbar offers a new folder.
 */
class SelectBookmarkFolderFragment : Fragment(R.layout.fragment_select_bookmark_folder) {
    private val sharedViewModel: BookmarkViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val hideFolderGuid = args.getString("hideFolderGuid")
        view.findViewById<Toolbar>(R.id.select_folder_toolbar).apply {
            setNavigationOnClickListener { findNavController().popBackStack() }
            menu.findItem(R.id.add_folder_button).isVisible = args.getBoolean("allowCreatingNewFolder")
            setOnMenuItemClickListener {
                findNavController().navigate(R.id.action_bookmarkSelectFolderFragment_to_bookmarkAddFolderFragment)
                true
            }
        }
        val adapter = SelectBookmarkFolderAdapter(sharedViewModel)
        view.findViewById<RecyclerView>(R.id.select_bookmark_folder_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val storage = requireContext().components.core.bookmarksStorage
        viewLifecycleOwner.lifecycleScope.launch {
            val root = storage.getTree(BookmarkRoot.Mobile.id, true) ?: return@launch
            val mobile = root.copy(title = root.friendlyTitle(requireContext()))
            adapter.submitList(folders(mobile, 0, null, hideFolderGuid))
        }
    }

    private fun folders(node: BookmarkNode, depth: Int, parent: String?, hide: String?): List<BookmarkNodeWithDepth> =
        if (node.type != BookmarkNodeType.FOLDER || node.guid == hide) {
            emptyList()
        } else {
            listOf(BookmarkNodeWithDepth(depth, parent, node)) +
                node.children.orEmpty().flatMap { folders(it, depth + 1, node.guid, hide) }
        }
}
