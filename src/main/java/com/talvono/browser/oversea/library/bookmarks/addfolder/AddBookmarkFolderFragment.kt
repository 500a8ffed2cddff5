package com.talvono.browser.oversea.library.bookmarks.addfolder

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.bookmarks.BookmarkViewModel
import app.bookmarks.nav.AddFolderClickListener
import app.ui.binding.BookmarkEditBinding
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.bookmarks.friendlyTitle
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.BookmarkRoot

/**
 * Makes a folder in the folder of the shared selection (the mobile bookmarks when there is none);
 * the new folder becomes the shared selection.
 */
class AddBookmarkFolderFragment : Fragment(R.layout.fragment_edit_bookmark) {
    private val sharedViewModel: BookmarkViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = BookmarkEditBinding.bind(view.findViewById(R.id.edit_bookmark_content))
        binding.urlLabel.visibility = View.GONE
        binding.urlInputLayout.visibility = View.GONE
        binding.folderSelector.setOnClickListener(AddFolderClickListener(this))
        view.findViewById<Toolbar>(R.id.edit_bookmark_toolbar).apply {
            setTitle(R.string.bookmark_add_folder_fragment_label)
            menu.findItem(R.id.delete_bookmark_button).isVisible = false
            setNavigationOnClickListener { findNavController().popBackStack() }
            setOnMenuItemClickListener {
                save(binding)
                true
            }
        }
        val storage = requireContext().components.core.bookmarksStorage
        viewLifecycleOwner.lifecycleScope.launch {
            val parent = sharedViewModel.selectedNode ?: storage.getTree(BookmarkRoot.Mobile.id, false)
            sharedViewModel.selectedNode = parent
            binding.folderSelector.text = parent?.friendlyTitle(requireContext())
            binding.progressBar.visibility = View.GONE
        }
    }

    /** A folder needs a name. */
    private fun save(binding: BookmarkEditBinding) {
        val title = binding.nameEdit.text.toString()
        if (title.isBlank()) {
            binding.nameEdit.error = getString(R.string.bookmark_empty_title_error)
            return
        }
        val parent = sharedViewModel.selectedNode ?: return
        val storage = requireContext().components.core.bookmarksStorage
        viewLifecycleOwner.lifecycleScope.launch {
            val guid = storage.addFolder(parent.guid, title, null)
            sharedViewModel.selectedNode = storage.getBookmark(guid)
            findNavController().popBackStack()
        }
    }
}
