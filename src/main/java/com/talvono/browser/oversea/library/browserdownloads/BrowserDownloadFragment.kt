/*
 * Shows the browser's downloads as a list with a storage-usage bar, and lets the user select,
 * delete, rename, open or retry entries. Each change to the browser store's download map is
 * filtered, sorted and turned into DownloadItem rows. The rows are dispatched to a
 * DownloadFragmentStore and merged into the adapter row by row. The fragment store holds the mode,
 * selection and loading state, and every new state re-renders the edit and storage groups, buttons
 * and row payloads. onCreateView must run before anything else, because it creates the store and
 * the DownloadController whose callbacks point back into this fragment.
 */
package com.talvono.browser.oversea.library.browserdownloads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.view.HintView
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.downloads.DownloadService
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.library.downloads.DownloadController
import com.talvono.browser.oversea.library.downloads.DownloadFragmentAction
import com.talvono.browser.oversea.library.downloads.DownloadFragmentState
import com.talvono.browser.oversea.library.downloads.DownloadFragmentStore
import app.downloads.DownloadItem
import app.downloads.DownloadItemCallbacks
import app.download.RenameDownloadDialog
import mozilla.components.browser.state.action.DownloadAction
import com.selverel.browser.lite.R
import databinding.FragmentBrowserDownloadBinding
import app.utils.CommonUtils.formatBytes
import app.util2.requireComponents
import app.util2.setActionBarTitle
import mozilla.components.support.base.feature.UserInteractionHandler as BackPressHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.feature.downloads.AbstractFetchDownloadService
import mozilla.components.lib.state.ext.consumeFrom
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import app.download.sort.DownloadStateComparator
import com.talvono.browser.oversea.components.StoreProvider as DownloadStoreViewModel
import com.talvono.browser.oversea.components.StoreProviderFactory as StoreViewModelFactory
import java.io.File
import java.util.HashSet

class BrowserDownloadFragment : Fragment(), BackPressHandler, MenuProvider {
    private var binding: FragmentBrowserDownloadBinding? = null
    internal lateinit var downloadInteractor: DownloadItemCallbacks
    private lateinit var downloadStore: DownloadFragmentStore

    /**
     * Built on the first getDownloadAdapter call and captures downloadInteractor at that moment,
     * so it must not be read before onCreateView assigns the lateinit property, which would throw.
     */
    private val adapterLazy = lazy {
        val downloadInteractorSnapshot = downloadInteractor
        BrowserDownloadAdapter(downloadInteractorSnapshot)
    }

    /**
     * The isLoading value from the previous store state, kept so that the moment loading finishes
     * can be detected.
     */
    private var wasLoading = false
    /**
     * The mode seen in the previous store state; only a change of its class toggles the edit and
     * storage groups.
     */
    private var displayMode: DownloadFragmentState.Mode =
        DownloadFragmentState.Mode.Normal
    /**
     * Ids whose deletion has started. The browser-store collector hides them, and onDestroyView
     * removes them again; the set is only changed on the main thread.
     */
    private val pendingDeleteIds = HashSet<String>()

    /**
     * Back handling is decided entirely by the controller's actions, for example leaving edit
     * mode.
     */
    override fun onBackPressed(): Boolean {
        return downloadInteractor.actions.handleBackPress()
    }

    /**
     * Edit and cancel only dispatch mode changes to the fragment store; any other id returns false
     * so another provider can handle it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.menu_edit -> {
                downloadStore.dispatch(DownloadFragmentAction.EnterEditMode)
                true
            }

            R.id.menu_cancel -> {
                downloadStore.dispatch(DownloadFragmentAction.ExitEditMode)
                true
            }

            else -> false
        }
    }

    /**
     * The menu resource follows the current mode; invalidateOptionsMenu makes the activity rebuild
     * the menu, so this runs again after a mode change.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(
            when (downloadStore.state.mode) {
                is DownloadFragmentState.Mode.Normal -> R.menu.browser_download_normal
                is DownloadFragmentState.Mode.Editing -> R.menu.browser_download_edit
            },
            menu
        )
    }

    /**
     * Home presses are not consumed here.
     */
    override fun onHomePressed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val viewFlip =
            inflater.inflate(R.layout.fragment_browser_download, group, false)
        // i always holds the id being looked up, so when a lookup returns null the exception below
        // names the first view missing from the layout.
        var i = R.id.bottom_layout
        if (ViewBindings.findChildViewById<ConstraintLayout>(viewFlip, R.id.bottom_layout) != null) {
            i = R.id.delete
            val textView = ViewBindings.findChildViewById<TextView>(viewFlip, R.id.delete)
            if (textView != null) {
                i = R.id.downloads_empty_view
                val hintView = ViewBindings.findChildViewById<HintView>(viewFlip, R.id.downloads_empty_view)
                if (hintView != null) {
                    i = R.id.edit_mode_group
                    val group2 = ViewBindings.findChildViewById<Group>(viewFlip, R.id.edit_mode_group)
                    if (group2 != null) {
                        i = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(viewFlip, R.id.progress_bar)
                        if (progressBar != null) {
                            i = R.id.recycler_view
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(viewFlip, R.id.recycler_view)
                            if (recyclerView != null) {
                                i = R.id.select_all
                                val textView2 = ViewBindings.findChildViewById<TextView>(viewFlip, R.id.select_all)
                                if (textView2 != null) {
                                    i = R.id.storage_group
                                    val group3 = ViewBindings.findChildViewById<Group>(viewFlip, R.id.storage_group)
                                    if (group3 != null) {
                                        i = R.id.storage_info
                                        val textView3 = ViewBindings.findChildViewById<TextView>(viewFlip, R.id.storage_info)
                                        if (textView3 != null) {
                                            i = R.id.storage_progress_bar
                                            val progressBar2 =
                                                ViewBindings.findChildViewById<ProgressBar>(viewFlip, R.id.storage_progress_bar)
                                            if (progressBar2 != null) {
                                                binding = FragmentBrowserDownloadBinding(
                                                    viewFlip as ConstraintLayout,
                                                    textView,
                                                    hintView,
                                                    group2,
                                                    progressBar,
                                                    recyclerView,
                                                    textView2,
                                                    group3,
                                                    textView3,
                                                    progressBar2
                                                )
                                                // The store lives in a ViewModel, so it outlives
                                                // view recreation; the factory runs only when no
                                                // store exists yet, starting empty, in Normal mode
                                                // and not loading.
                                                downloadStore = ViewModelProvider(
                                                    this,
                                                    StoreViewModelFactory {
                                                        DownloadFragmentStore(
                                                            DownloadFragmentState(
                                                                items = emptyList(),
                                                                mode = DownloadFragmentState.Mode.Normal,
                                                                pendingDeletionIds = emptySet(),
                                                                isLoading = false
                                                            )
                                                        )
                                                    }
                                                ).get(DownloadStoreViewModel::class.java).store as DownloadFragmentStore

                                                // The controller receives this fragment's functions
                                                // as callbacks, so its actions reach back into
                                                // openItem, deleteDownloadItems, openMenu and
                                                // doAction.
                                                downloadInteractor =
                                                    DownloadItemCallbacks(DownloadController(
                                                        downloadStore = downloadStore,
                                                        openItem = ::openItem,
                                                        invalidateOptionsMenu = ::invalidateOptionsMenu,
                                                        deleteDownloadItems = ::deleteDownloadItems,
                                                        openMenu = ::openMenu,
                                                        doAction = ::doAction
                                                    ))
                                                return binding!!.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups above found no view.
        throw NullPointerException("Missing required view with ID: ".plus(viewFlip.resources.getResourceName(i)))
    }

    /**
     * Switches the activity's browsing mode when one is given, then either retries or opens the
     * row with this key; a key not among the adapter rows does nothing.
     */
    private fun openItem(
        key: String,
        mode: BrowsingMode?
    ) {
        if (mode != null) {
            (activity as HomeActivity)
                .browsingModeManager
                .mode = mode
        }
        // With duplicate ids the last matching row wins.
        val value = getDownloadAdapter().items.lastOrNull { it.id == key }
        if (value != null) {
            // A row whose file is gone is not opened; TRY_AGAIN restarts it through
            // DownloadService with status INITIATED.
            if (!File(value.filePath).exists()) {
                context?.let {
                    sendDownloadAction(
                        it, "mozilla.components.feature.downloads.TRY_AGAIN", value.id
                    )
                }
                return
            }
            context?.let {
                AbstractFetchDownloadService.openFile(
                    it.applicationContext,
                    DownloadState(
                    url = value.url,
                    fileName = value.fileName,
                    contentType = value.contentType,
                    contentLength = if (value.size.isNotEmpty()) value.size.toLong() else 0L,
                    status = value.status,
                    id = value.id
                ))
            }
        }
    }

    /**
     * Renames the download's file and its entry to the name the rename dialog gives; a name that a
     * file in its folder already has (an emptied field gives the name it had) is refused.
     */
    fun renameDownload(item: DownloadItem) {
        val dialog = RenameDownloadDialog(requireContext(), item.fileName.orEmpty())
        dialog.onConfirm = { name ->
            val state = requireComponents.core.store.state.downloads[item.id]
            if (state != null) {
                val renamed = File(state.directoryPath, name)
                // exists() is checked first, so an existing file is never passed to renameTo. Both
                // a taken name and a failed rename show the same toast, and the store is updated
                // only after a successful rename.
                if (renamed.exists() || !File(state.filePath).renameTo(renamed)) {
                    Toast.makeText(requireContext(), R.string.browser_rename_download_filename_taken, Toast.LENGTH_SHORT).show()
                } else {
                    requireComponents.core.store.dispatch(DownloadAction.UpdateDownloadAction(state.copy(fileName = name)))
                }
            }
        }
        dialog.show()
    }

    /**
     * A no-op while the fragment has no activity.
     */
    private fun invalidateOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Asks for confirmation, then cancels and removes every selected id. isAdded is checked
     * because viewLifecycleOwner throws when the fragment has no view.
     */
    fun deleteDownloadItems(selectedItems: Set<String>) {
        CommonDialog.showDeleteDownloadConfirmDialog(requireContext()) {
            if (isAdded) {
                // launchWhenStarted suspends the batch while the lifecycle is below STARTED and
                // cancels it when the view is destroyed, which runs the finally block.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    downloadStore.dispatch(DownloadFragmentAction.StartDelete)

                    try {
                        withContext(Dispatchers.IO) {
                            // Each id is cancelled through the controller, gets a CANCEL broadcast
                            // and is marked pending before it is removed from the browser store.
                            // That order stops the collector from showing it again in between.
                            selectedItems.forEach { itemId ->
                                downloadInteractor.actions.cancelDownload(itemId)
                                context?.let {
                                    sendDownloadAction(
                                        it, "mozilla.components.feature.downloads.CANCEL", itemId
                                    )
                                }

                                // The set is unsynchronized and is read on the main thread, so it
                                // is updated there instead of on the IO thread.
                                withContext(Dispatchers.Main) { pendingDeleteIds += itemId }

                                requireComponents.useCases.downloadsUseCases.removeDownload(itemId)
                            }
                        }
                    } finally {
                        // StartDelete and FinishDelete bracket the whole batch. FinishDelete is
                        // dispatched after every selected id has been cancelled and removed, or when
                        // the batch is cancelled.
                        downloadStore.dispatch(DownloadFragmentAction.FinishDelete)
                    }
                }
            }
        }
    }
    private fun openMenu(anchor: View, downloadInfo: DownloadItem) {
        // The popup is themed with its own style and anchored at the end of the row's view.
        val popupMenu = PopupMenu(ContextThemeWrapper(this.context, R.style.BrowserDownloadPopupMenu),anchor , Gravity.END)
        // Rows with a blank URL get a different completed-download menu.
        val menuId = if (downloadInfo.url.isBlank()) {
            R.menu.browser_download_completed2
        } else {
            R.menu.browser_download_completed
        }
        activity?.menuInflater?.inflate(menuId, popupMenu.menu)
        // Clicks are handled with both the fragment and this row available.
        popupMenu.setOnMenuItemClickListener(DownloadMenuItemClickListener(
            this,
            downloadInfo
        ))
        popupMenu.show()
    }

    /**
     * Passes controller actions straight to sendDownloadAction.
     */
    private fun doAction(context: Context, action: String, downloadId: String) {
        sendDownloadAction(context, action, downloadId)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Repeats the removal of every id whose deletion started, in case a batch stopped before
        // reaching removeDownload for it.
        pendingDeleteIds.forEach {
            requireComponents.useCases.downloadsUseCases.removeDownload(it)
        }

        binding = null
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.library_downloads))

        // The storage figures are shown only when external storage is mounted; otherwise the bar
        // and text keep their previous values.
        val storageStatus = Environment.getExternalStorageState()
        val availableAndTotal = if (Environment.MEDIA_MOUNTED == storageStatus) {
            Environment.getExternalStorageDirectory().path
                .let {
                    val statFs = StatFs(it)
                    val blockSize = statFs.blockSizeLong
                    // The pair's first value is the total bytes and its second the available
                    // bytes, each block count multiplied by the block size.
                    blockSize * statFs.blockCountLong to blockSize * statFs.availableBlocksLong
                }
        } else {
            null
        }
        availableAndTotal?.let {
            // Worked example: 64 GB total and 16 GB available give 48 GB used and progress 100 *
            // 48 / 64 = 75.
            val used = (it.first - it.second)
            binding!!.storageProgressBar.progress =
                ((100 * used).toFloat() / it.first).toInt()
            binding!!.storageInfo.text = requireContext().getString(
                R.string.storage_info,
                formatBytes(used),
                formatBytes(it.first)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is tied to the view lifecycle, so the menu entries go away with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)

        // Runs for every fragment-store state and re-renders mode, selection and loading.
        consumeFrom(downloadStore) { state ->
            val oldMode = displayMode
            displayMode = state.mode
            // Classes are compared rather than values, so selection changes inside Editing do not
            // toggle the groups or call onModeChanged.
            if (oldMode::class != displayMode::class) {
                this.binding!!.editModeGroup.visibility =
                    if (displayMode is DownloadFragmentState.Mode.Editing) View.VISIBLE else View.GONE
                this.binding!!.storageGroup.visibility =
                    if (displayMode is DownloadFragmentState.Mode.Normal) View.VISIBLE else View.GONE
                downloadInteractor.actions.onModeChanged()
            }

            val wasLoadingBefore = wasLoading
            wasLoading = state.isLoading

            // When loading has just finished and the adapter has no rows, edit mode is left, since
            // nothing can be selected.
            if (wasLoadingBefore != state.isLoading && !state.isLoading && getDownloadAdapter().items.isEmpty()) {
                downloadStore.dispatch(DownloadFragmentAction.ExitEditMode)
            }

            // Every row is rebound with the "update_mode" payload so checkboxes follow the new
            // mode and selection.
            getDownloadAdapter().apply {
                selectionMode = this@BrowserDownloadFragment.displayMode
                items.forEachIndexed { i, _ ->
                    notifyItemChanged(i, "update_mode")
                }
            }
            binding!!.delete.apply {
                // Delete is enabled only while at least one id is selected.
                isEnabled = this@BrowserDownloadFragment.displayMode.selectedIds().isNotEmpty()
            }
            binding!!.selectAll.apply {
                setText(
                    if (this@BrowserDownloadFragment.displayMode.selectedIds().size == this@BrowserDownloadFragment.getDownloadAdapter().items.size) {
                        R.string.create_collection_deselect_all
                    } else {
                        R.string.create_collection_select_all
                    }
                )
            }
            binding!!.progressBar.apply {
                visibility = if (state.isLoading) View.VISIBLE else View.GONE
            }
        }

        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = getDownloadAdapter()
        }
        binding!!.selectAll.setOnClickListener {
            // Select all does nothing outside edit mode; otherwise it toggles between selecting
            // everything and deselecting the store's items.
            if (downloadStore.state.mode is DownloadFragmentState.Mode.Normal) return@setOnClickListener
            if (downloadStore.state.mode.selectedIds().size
                == getDownloadAdapter().itemCount
            ) {
                downloadStore.dispatch(
                    DownloadFragmentAction.Deselect(downloadStore.state.items)
                )
            } else {
                downloadStore.dispatch(
                    DownloadFragmentAction.SelectAll
                )
            }
        }
        binding!!.delete.setOnClickListener {
            if (downloadStore.state.mode is DownloadFragmentState.Mode.Normal) return@setOnClickListener
            // The button goes through the controller, which ends in deleteDownloadItems above with
            // its confirmation dialog.
            downloadInteractor.actions.deleteDownloadItems(downloadStore.state.mode.selectedIds())
        }

        // Collection ends with the view lifecycle, and ifChanged drops emissions whose download
        // values equal the previous ones.
        requireComponents.core.store.flowScoped(viewLifecycleOwner) { flow ->
            flow.map { state ->
                state.downloads.values
            }.ifChanged().collect { newRecords ->
                if (isAdded) {
                    // Pending deletions are filtered out before sorting. A missing content length
                    // becomes size "0" and total 0L.
                    val downloadList = newRecords.filter { it.id !in pendingDeleteIds }
                        .sortedWith(DownloadStateComparator<DownloadState>())
                        .map { downloadState ->
                            DownloadItem(
                                downloadState.id,
                                downloadState.url,
                                downloadState.fileName,
                                downloadState.filePath,
                                downloadState.contentLength?.toString() ?: "0",
                                downloadState.contentType,
                                downloadState.status,
                                downloadState.currentBytesCopied,
                                downloadState.contentLength ?: 0L,
                                downloadState.filePath,
                                downloadState.createdTime
                            )
                        }

                    downloadStore.dispatch(DownloadFragmentAction.UpdateDownloadItems(downloadList))
                    with(binding!!) {
                        recyclerView.isVisible = downloadList.isNotEmpty()
                        downloadsEmptyView.isVisible = downloadList.isEmpty()

                        // The adapter list is replaced outright when it was empty or the new list
                        // is empty; otherwise rows are merged in place so only changed rows
                        // rebind.
                        if (downloadList.isNotEmpty() && getDownloadAdapter().items.isEmpty() || downloadList.isEmpty()) {
                            getDownloadAdapter().setItems(downloadList)
                        } else {
                            // Each old row takes its new version out of this map, so whatever
                            // remains afterwards is new and gets appended.
                            val newItemsById =
                                downloadList.associateByTo(HashMap()) { it.id }
                            val removedIndex = mutableListOf<Int>()
                            getDownloadAdapter().apply {
                                items.forEachIndexed { index, oldDownloadItem ->
                                    val downloadItem =
                                        newItemsById.remove(oldDownloadItem.id)
                                    if (downloadItem == null) {
                                        //移除
                                        removedIndex.add(index)
                                    } else {
                                        // Only the progress change is applied to this row and it
                                        // is rebound with the "update_progress" payload.
                                        if (oldDownloadItem.currentBytesCopied != downloadItem.currentBytesCopied) {
                                            items[index] = DownloadItem.`copy$default`(
                                                oldDownloadItem, null, null, downloadItem.currentBytesCopied, 2047 - 128
                                            )
                                            notifyItemChanged(index, "update_progress")
                                        }
                                        if (oldDownloadItem.fileName != downloadItem.fileName) {
                                            // A renamed file has a new path too.
                                            items[index] = downloadItem
                                            notifyItemChanged(index, "update_filename")
                                        }
                                        // Builds on items[index] rather than oldDownloadItem, so a
                                        // progress or file-name update made just above is kept.
                                        if (oldDownloadItem.status != downloadItem.status
                                            || oldDownloadItem.createTime != downloadItem.createTime
                                        ) {
                                            items[index] = DownloadItem.`copy$default`(
                                                items[index], null, downloadItem.status, 0L, 2047 - 64
                                            )
                                            notifyItemChanged(index, "update_status")
                                        }
                                    }
                                }
                                // Removing from the highest index down keeps the indices still to
                                // be removed valid. Example: old rows [A, B, C] and new [B, D]
                                // remove index 2, then 0, leaving [B].
                                removedIndex.asReversed().forEach {
                                    removeAt(it)
                                }
                                // Continuing the example, D remains in the map, is appended at
                                // index 1 and is announced with notifyItemRangeInserted(1, 1).
                                newItemsById.values.let {
                                    this@apply.items.addAll(it)
                                    notifyItemRangeInserted(
                                        this@apply.items.size - it.size,
                                        it.size
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Opening the list clears the downloads red-dot flag and asks the home activity to refresh
        // its dot.
        requireContext().appPreferences.run {
            shouldShowDownloadsRedDot = false
            (activity as? HomeActivity)?.refreshBookmarksRedDot()
        }
    }

    companion object {
        const val STABILITY = 0


        /**
         * TRY_AGAIN starts DownloadService in the foreground with the id and status INITIATED.
         * Every other action is broadcast with the id under "downloadId", restricted to this app's
         * own package by setPackage.
         */
        @JvmStatic
        fun sendDownloadAction(context: Context, action: String, downloadId: String) = if (action == "mozilla.components.feature.downloads.TRY_AGAIN") {
            val intentService = Intent(context, DownloadService::class.java)
            intentService.putExtra("extra_download_id", downloadId)
            intentService.putExtra("mozilla.components.feature.downloads.extras.DOWNLOAD_STATUS", DownloadState.Status.INITIATED)
            ContextCompat.startForegroundService(context, intentService)
        } else {
            val downloadIntent = Intent(action)
            downloadIntent.setPackage(context.applicationContext.packageName)
            downloadIntent.putExtra("downloadId", downloadId)
            context.sendBroadcast(downloadIntent)
        }
    }

    /**
     * All adapter access goes through here so that the adapter is created lazily, once.
     */
    private fun getDownloadAdapter() = adapterLazy.value

}
