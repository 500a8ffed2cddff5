/*
 * Shows download items in a list, one row per item, with a file icon, file name, progress text and
 * a status button. Rows are inflated from item_browser_download, and their child views are looked
 * up and wrapped in a TabItemBinding. A full bind refreshes every part, while string payloads
 * refresh only the affected part. The adapter-wide selectionMode decides whether taps toggle
 * selection or act on the download; in the second case, the status is mapped to a pause, resume or
 * retry action sent through downloadActions.
 */
package com.talvono.browser.oversea.library.browserdownloads

import androidx.viewbinding.ViewBindings
import app.adapter.BaseListAdapter
import app.adapter.BaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.imageLoader
import coil.request.ImageRequest
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.library.downloads.DownloadFragmentState.Mode
import com.talvono.browser.oversea.utils.FormatEnum
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.selverel.browser.lite.R
import app.ui.binding.TabItemBinding
import app.downloads.DownloadItem
import app.downloads.DownloadItemCallbacks
import app.prefs2.FileFormatResolver
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.state.content.DownloadState.Status
import app.utils.CommonUtils
import java.io.File

/**
 * A list adapter representing a set of dynamic download items.
 */
class BrowserDownloadAdapter(
    val downloadActions: DownloadItemCallbacks,
) : BaseListAdapter<DownloadItem, BrowserDownloadAdapter.ViewHolder>(null) {

    /**
     * Read by every holder at bind time. Assigning it does not rebind rows, so visible rows change
     * only when they are rebound, for example with an "update_mode" payload.
     */
    var selectionMode: Mode = Mode.Normal

    /**
     * Returns a holder only when all six child views are found; otherwise it throws, naming the
     * resource of the first view that is missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_browser_download, parent, false)
        // Id of the child view reported when it cannot be found.
        var missingId = R.id.checkbox
        // Each successful lookup moves missingId on to the next view before trying it; for
        // example, a layout with a checkbox but no desc fails naming R.id.desc.
        val checkbox = ViewBindings.findChildViewById<ImageView>(view, R.id.checkbox)
        if (checkbox != null) {
            missingId = R.id.desc
            val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
            if (desc != null) {
                missingId = R.id.filename
                val filename = ViewBindings.findChildViewById<TextView>(view, R.id.filename)
                if (filename != null) {
                    missingId = R.id.icon
                    val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                    if (icon != null) {
                        missingId = R.id.progress
                        val progress = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress)
                        if (progress != null) {
                            missingId = R.id.status
                            val status = ViewBindings.findChildViewById<ImageView>(view, R.id.status)
                            if (status != null) {
                                val binding = TabItemBinding(
                                    view as ConstraintLayout,
                                    checkbox,
                                    desc,
                                    filename,
                                    icon,
                                    progress,
                                    status
                                )
                                return ViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Declared inner so it can read the adapter's selectionMode and downloadActions.
     */
    inner class ViewHolder(
        val binding: TabItemBinding
    ) : BaseViewHolder<DownloadItem>(binding.root) {

        override fun bind(item: DownloadItem) {
            updateFileIcon(item)
            updateCheckbox(item)
            binding.filename.text = item.fileName
            updateDescription(item)
            updateStatusIcon(item)
            updateListener(item)
        }

        override fun bindPayloads(item: DownloadItem, payloads: List<Any>) {
            // Payloads that are not strings, or strings not listed here, are ignored; several
            // payloads in one list are applied in order.
            payloads.forEach { payload ->
                if (payload is String) {
                    when (payload) {
                        "update_progress" -> updateDescription(item)
                        "update_filename" -> binding.filename.text = item.fileName
                        "update_status" -> {
                            updateDescription(item)
                            updateStatusIcon(item)
                            updateListener(item)
                            // The apk-file icon depends on completion, so the file icon is redrawn
                            // only once the status reaches COMPLETED.
                            if (item.status == Status.COMPLETED) {
                                updateFileIcon(item)
                            }
                        }
                        "update_mode" -> {
                            updateCheckbox(item)
                            updateListener(item)
                        }
                    }
                }
            }
        }

        private fun updateCheckbox(item: DownloadItem) {
            // The box shows only in Editing mode, but its image still follows selectedIds, so an
            // already selected row looks selected when the box appears.
            binding.checkbox.isVisible =
                (selectionMode as? Mode.Editing) != null
            binding.checkbox.setImageResource(
                if (selectionMode.selectedIds.contains(item.id)) {
                    R.drawable.ic_checkbox_selected_browser
                } else {
                    R.drawable.ic_checkbox_normal_browser
                }
            )
        }

        private fun updateFileIcon(item: DownloadItem) {
            val filePath: String = item.iconPath ?: ""
            val fileName: String? = item.fileName
            // The image at iconPath is used only for a completed download whose name ends with apk
            // and whose file exists at that path.
            if (item.status == Status.COMPLETED && fileName != null && fileName.endsWith("apk") && File(
                    filePath
                ).exists()
            ) {
                with(binding.favicon as ImageView) {
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context).apply {
                            data(filePath)
                            target(this@with)
                        }.build()
                    )
                }
            } else {
                // In every other case the icon comes from the format resolved from the file name,
                // which may be null.
                val format: FormatEnum = FileFormatResolver.parseFormat(fileName)
                with(binding.favicon as ImageView) {
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context).apply {
                            data(format.iconRes)
                            target(this@with)
                        }.build()
                    )
                }
            }
        }

        private fun updateStatusIcon(item: DownloadItem) {
            // Progress is hidden first and shown again only for active, paused or cancelled
            // downloads. For statuses outside the listed ones, the method returns before setting
            // an image, so the previous status image stays.
            binding.progress.isVisible = false
            binding.status.setImageResource(
                when (item.status) {
                    DownloadState.Status.DOWNLOADING,
                    DownloadState.Status.INITIATED -> {
                        binding.progress.isVisible = true
                        R.drawable.ic_pause_browser_download
                    }

                    DownloadState.Status.PAUSED,
                    DownloadState.Status.CANCELLED -> {
                        binding.progress.isVisible = true
                        R.drawable.ic_resume_browser_download
                    }

                    DownloadState.Status.FAILED -> R.drawable.ic_fail_browser_download

                    DownloadState.Status.COMPLETED -> R.drawable.ic_more_browser_download

                    else -> return
                }
            )
        }

        private fun updateDescription(item: DownloadItem) {
            val urlPrefixHttps = "https://"
            val urlPrefixHttp = "http://"
            val downloadedSize = CommonUtils.formatSize(item.currentBytesCopied)
            val contentLength: Long = item.contentLength
            val fileSize = CommonUtils.formatSize(contentLength)
            var url = item.url
            // At most one scheme prefix is removed, and https is checked before http.
            if (url.startsWith(urlPrefixHttps)) {
                url = url.removePrefix(urlPrefixHttps)
            } else if (url.startsWith(urlPrefixHttp)) {
                url = url.removePrefix(urlPrefixHttp)
            }
            val firstSplitPointIndex = url.indexOf("/")
            // An unknown length of 0 is treated like a completed download, which also keeps the
            // percentage division below from dividing by zero.
            if (item.status != Status.COMPLETED && contentLength != 0.toLong()) {
                binding.desc.text = if (firstSplitPointIndex > 0) {
                    val second = url.substring(0, url.indexOf("/"))
                    if (second.isNotBlank()) {
                        requireContext().getString(
                            R.string.browser_download_desc,
                            downloadedSize,
                            fileSize,
                            second
                        )
                    } else {
                        requireContext().getString(
                            R.string.browser_download_desc2,
                            downloadedSize,
                            fileSize
                        )
                    }
                } else {
                    requireContext().getString(
                        R.string.browser_download_desc2,
                        downloadedSize,
                        fileSize
                    )
                }
                // The percentage is truncated, so 512 of 2048 bytes gives 25 and 1000 of 3000
                // gives 33.
                binding.progress.progress =
                    (item.currentBytesCopied.toFloat() / contentLength * 100).toInt()
            } else {
                binding.desc.text = if (firstSplitPointIndex > 0) {
                    val second = url.substring(0, url.indexOf("/"))
                    if (second.isNotBlank()) {
                        requireContext().getString(
                            R.string.browser_download_desc_completed,
                            fileSize,
                            second
                        )
                    } else {
                        requireContext().getString(R.string.browser_download_desc_completed2, fileSize)
                    }
                } else {
                    requireContext().getString(R.string.browser_download_desc_completed2, fileSize)
                }
                // Completed or unknown-length downloads always show a full ring.
                binding.progress.progress = 100
            }
        }

        private fun updateListener(item: DownloadItem) {
            val isSelecting = (selectionMode as? Mode.Editing) != null
            // While selecting, the status button stops being clickable and a tap anywhere on the
            // row toggles selection instead.
            if (isSelecting) {
                binding.status.isClickable = false
                binding.root.setOnClickListener {
                    downloadActions.actions.toggleSelection(item)
                }
            } else {
                binding.status.isClickable = true
                // For a completed download, the status button falls back to
                // DownloadStatusListener; other statuses go to openDownloadItem.
                binding.status.setOnClickListener {
                    performAction(
                        item,
                        DownloadStatusListener(
                            this@BrowserDownloadAdapter,
                            this@ViewHolder,
                            item
                        )
                    )
                }
                binding.root.setOnClickListener {
                    // A row tap uses the same status mapping, but for a completed download its
                    // fallback calls actions.remove with the item id.
                    performAction(item) { downloadActions.actions.remove(item.id, null) }
                }
            }
        }

        private fun performAction(
            item: DownloadItem,
            fallbackAction: (DownloadItem) -> Unit
        ) {
            // Maps status to a download action name: active downloads pause, paused ones resume,
            // and cancelled or failed ones try again.
            val action = when (item.status) {
                Status.DOWNLOADING, Status.INITIATED -> "mozilla.components.feature.downloads.PAUSE"
                Status.PAUSED -> "mozilla.components.feature.downloads.RESUME"
                Status.CANCELLED,
                Status.FAILED -> "mozilla.components.feature.downloads.TRY_AGAIN"
                Status.COMPLETED -> {
                    // Completed downloads run only the fallback; the return skips
                    // openDownloadItem.
                    fallbackAction(item)
                    return
                }

                else -> return
            }

            downloadActions.openDownloadItem(requireContext(), action, item.id)
        }
    }
}

// The download row's views in the (kind 1) TabItemBinding.
internal val TabItemBinding.checkbox get() = checkmark
internal val TabItemBinding.desc get() = title
internal val TabItemBinding.filename get() = url
/**
 * These casts throw ClassCastException if the binding slot holds a different view type.
 */
internal val TabItemBinding.progress get() = icon as CircularProgressIndicator
internal val TabItemBinding.status get() = overflowMenu as ImageView
