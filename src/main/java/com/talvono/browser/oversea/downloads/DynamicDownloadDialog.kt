package com.talvono.browser.oversea.downloads

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import databinding.DownloadDialogLayoutBinding
import com.selverel.browser.lite.R
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.feature.downloads.AbstractFetchDownloadService

/**
 * The bar over the page that tells a download of the tab finished ([didFail] false: Open) or
 * failed (Try again), in [binding]'s place; its close button hides it and calls [onDismiss].
 */
class DynamicDownloadDialog(
    private val context: Context,
    private val downloadState: DownloadState,
    private val didFail: Boolean,
    private val tryAgain: (String) -> Unit,
    private val onCannotOpenFile: (DownloadState) -> Unit,
    private val binding: DownloadDialogLayoutBinding,
    private val toolbarHeight: Int,
    private val onDismiss: () -> Unit,
) {
    fun show() {
        val root = binding.root
        root.removeAllViews()
        val name = downloadState.fileName ?: downloadState.url
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        row.addView(
            TextView(context).apply {
                id = R.id.download_dialog_title
                text = context.getString(
                    if (didFail) R.string.browser_download_failed else R.string.browser_download_completed,
                    name,
                )
            },
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
        )
        row.addView(
            Button(context).apply {
                id = R.id.download_dialog_action
                setText(if (didFail) R.string.browser_download_try_again else R.string.browser_download_open)
                setOnClickListener {
                    if (didFail) {
                        tryAgain(downloadState.id)
                    } else if (!AbstractFetchDownloadService.openFile(context.applicationContext, downloadState)) {
                        onCannotOpenFile(downloadState)
                    }
                    dismiss()
                }
            },
        )
        row.addView(
            ImageButton(context).apply {
                id = R.id.download_dialog_close
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                contentDescription = context.getString(android.R.string.cancel)
                setOnClickListener { dismiss() }
            },
        )
        root.addView(row)
        root.setPadding(0, 0, 0, toolbarHeight)
        root.visibility = View.VISIBLE
    }

    fun dismiss() {
        binding.root.visibility = View.GONE
        onDismiss()
    }
}
