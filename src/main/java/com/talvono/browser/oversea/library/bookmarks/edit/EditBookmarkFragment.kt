package com.talvono.browser.oversea.library.bookmarks.edit

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.bookmarks.BookmarkViewModel
import app.bookmarks.edit.BookmarkEditClickListener
import app.bookmarks.edit.EditBookmarkFragmentArgs
import app.ui.binding.BookmarkEditBinding
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.bookmarks.friendlyTitle
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.BookmarkInfo
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType
import mozilla.components.support.ktx.kotlin.isUrl
import mozilla.components.support.ktx.kotlin.toNormalizedUrl

/**
 * Edits a bookmark's title, url and folder (a folder's title and parent). The folder picked on the
 * folder screen comes back through the shared [BookmarkViewModel].
 */
class EditBookmarkFragment : Fragment(R.layout.fragment_edit_bookmark) {
    @JvmField
    val sharedViewModel: Lazy<BookmarkViewModel> = activityViewModels()

    /** The node as loaded; kept while the folder screen is open. */
    @JvmField
    var bookmarkNode: BookmarkNode? = null
    private var bookmarkParent: BookmarkNode? = null
    private val args by lazy { EditBookmarkFragmentArgs.fromBundle(requireArguments()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) sharedViewModel.value.selectedNode = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = BookmarkEditBinding.bind(view.findViewById(R.id.edit_bookmark_content))
        view.findViewById<Toolbar>(R.id.edit_bookmark_toolbar).apply {
            setNavigationOnClickListener { findNavController().popBackStack() }
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.save_bookmark_button -> save(binding)
                    R.id.delete_bookmark_button -> delete()
                }
                true
            }
        }
        binding.folderSelector.setOnClickListener(BookmarkEditClickListener(this))
        val storage = requireContext().components.core.bookmarksStorage
        viewLifecycleOwner.lifecycleScope.launch {
            val firstLoad = bookmarkNode == null
            val node = storage.getBookmark(args.guidToEdit) ?: return@launch
            bookmarkNode = node
            bookmarkParent = sharedViewModel.value.selectedNode ?: node.parentGuid?.let { storage.getBookmark(it) }
            val isItem = node.type == BookmarkNodeType.ITEM
            binding.urlLabel.visibility = if (isItem) View.VISIBLE else View.GONE
            binding.urlInputLayout.visibility = if (isItem) View.VISIBLE else View.GONE
            // Typed text survives the trip to the folder screen; only the first load fills the fields.
            if (firstLoad) {
                binding.nameEdit.setText(node.title)
                binding.urlEdit.setText(node.url)
            }
            binding.folderSelector.text = bookmarkParent?.friendlyTitle(requireContext())
            binding.progressBar.visibility = View.GONE
        }
    }

    /** Stores the typed title and url and the picked folder; an item's url must be a web address. */
    private fun save(binding: BookmarkEditBinding) {
        val node = bookmarkNode ?: return
        val title = binding.nameEdit.text.toString()
        val url = binding.urlEdit.text.toString()
        if (node.type == BookmarkNodeType.ITEM && !url.isUrl()) {
            binding.urlInputLayout.error = getString(R.string.bookmark_invalid_url_error)
            return
        }
        binding.urlInputLayout.error = null
        binding.progressBar.visibility = View.VISIBLE
        val storage = requireContext().components.core.bookmarksStorage
        viewLifecycleOwner.lifecycleScope.launch {
            val parentGuid = bookmarkParent?.guid ?: node.parentGuid
            storage.updateNode(
                node.guid,
                BookmarkInfo(parentGuid, null, title, if (node.type == BookmarkNodeType.ITEM) url.toNormalizedUrl() else null),
            )
            sharedViewModel.value.selectedNode = null
            findNavController().popBackStack()
        }
    }

    private fun delete() {
        val node = bookmarkNode ?: return
        val storage = requireContext().components.core.bookmarksStorage
        CommonDialog.showDeleteEditBookMarkDialog(requireActivity()) {
            viewLifecycleOwner.lifecycleScope.launch {
                storage.deleteNode(node.guid)
                findNavController().popBackStack()
            }
        }
    }
}
