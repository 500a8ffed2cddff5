package com.talvono.browser.oversea.downloads

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.Formatter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.selverel.browser.lite.R

/**
 * Asks whether to download a file (arguments "filename" and "content_size"), under a name the user
 * may change: download calls [onStartDownload] with the name, cancel [onCancelDownload].
 */
class BrowserStartDownloadDialogFragment : DialogFragment() {
    var onStartDownload: (String) -> Unit = {}
    var onCancelDownload: () -> Unit = {}
    var onDialogDismissed: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val filename = args.getString("filename").orEmpty()
        val contentSize = args.getLong("content_size")
        val input = EditText(requireContext()).apply {
            id = R.id.download_filename
            setText(filename)
        }
        val title = if (contentSize > 0) {
            getString(R.string.browser_start_download_title_size, Formatter.formatFileSize(requireContext(), contentSize))
        } else {
            getString(R.string.browser_start_download_title)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(input)
            .setPositiveButton(R.string.browser_start_download) { _, _ ->
                onStartDownload(input.text.toString().ifBlank { filename })
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancelDownload() }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelDownload()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissed()
    }
}
