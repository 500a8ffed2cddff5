// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Asks whether to cancel the private downloads still running when the last private tab closes.
 */
class DownloadCancelDialogFragment : AppCompatDialogFragment() {
    /** Called with the tab id and source when the user accepts. */
    var onAcceptClicked: ((tabId: String?, source: String?) -> Unit)? = null

    /** Called when the user keeps the downloads. */
    var onDenyClicked: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val count = args.getInt(KEY_DOWNLOAD_COUNT)
        return AlertDialog.Builder(requireContext())
            .setTitle(if (count == 1) "Cancel private download?" else "Cancel $count private downloads?")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onAcceptClicked?.invoke(args.getString(KEY_TAB_ID), args.getString(KEY_SOURCE))
                dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                onDenyClicked?.invoke()
                dismiss()
            }
            .create()
    }

    companion object {
        private const val KEY_DOWNLOAD_COUNT = "KEY_DOWNLOAD_COUNT"
        private const val KEY_TAB_ID = "KEY_TAB_ID"
        private const val KEY_SOURCE = "KEY_SOURCE"

        fun newInstance(
            downloadCount: Int,
            tabId: String? = null,
            source: String? = null,
            onPositiveButtonClicked: ((String?, String?) -> Unit)? = null,
            onNegativeButtonClicked: (() -> Unit)? = null,
        ): DownloadCancelDialogFragment = DownloadCancelDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_DOWNLOAD_COUNT, downloadCount)
                putString(KEY_TAB_ID, tabId)
                putString(KEY_SOURCE, source)
            }
            onAcceptClicked = onPositiveButtonClicked
            onDenyClicked = onNegativeButtonClicked
        }
    }
}
