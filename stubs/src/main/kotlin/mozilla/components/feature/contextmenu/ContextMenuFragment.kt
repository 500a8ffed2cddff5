// Stand-in for Mozilla Android Components feature-contextmenu, written from the app's calls.
package mozilla.components.feature.contextmenu

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** The long-press menu: the pressed link as title and the entries to pick from. */
class ContextMenuFragment : DialogFragment() {
    internal var feature: ContextMenuFeature? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val tabId = args.getString(KEY_SESSION_ID)!!
        val ids = args.getStringArrayList(KEY_IDS)!!
        val labels = args.getStringArrayList(KEY_LABELS)!!
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setItems(labels.toTypedArray()) { _, which -> feature?.onMenuItemSelected(tabId, ids[which]) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        feature?.onMenuCancelled(requireArguments().getString(KEY_SESSION_ID)!!)
    }

    companion object {
        private const val KEY_SESSION_ID = "session_id"
        private const val KEY_TITLE = "title"
        private const val KEY_IDS = "ids"
        private const val KEY_LABELS = "labels"

        internal fun create(tabId: String, title: String, ids: List<String>, labels: List<String>) =
            ContextMenuFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SESSION_ID, tabId)
                    putString(KEY_TITLE, title)
                    putStringArrayList(KEY_IDS, ArrayList(ids))
                    putStringArrayList(KEY_LABELS, ArrayList(labels))
                }
            }
    }
}
