// Stand-in for Mozilla Android Components feature-app-links, written from the app's calls.
package mozilla.components.feature.app.links

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks whether to leave the browser for an app. Subclasses give their own [createDialog] and
 * call [onLeave] or [onStay].
 */
abstract class RedirectDialogFragment : DialogFragment() {
    /** Called when the user goes to the app. */
    var onConfirmRedirect: () -> Unit = {}

    /** Called when the user stays in the browser. */
    var onCancelRedirect: () -> Unit = {}

    /** The dialog to show. */
    open fun createDialog(): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(arguments?.getString(KEY_MESSAGE_STRING) ?: "Open in app?")
        .setPositiveButton(android.R.string.ok) { _, _ -> onLeave() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onStay() }
        .create()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onStay()
    }

    /** The user goes to the app. */
    fun onLeave() = onConfirmRedirect()

    /** The user stays in the browser. */
    fun onStay() = onCancelRedirect()

    /** Sets what the dialog says. */
    fun setMessage(message: String) {
        arguments = (arguments ?: Bundle()).apply { putString(KEY_MESSAGE_STRING, message) }
    }

    companion object {
        const val FRAGMENT_TAG = "mozac_feature_applinks_redirect_dialog"
        const val KEY_MESSAGE_STRING = "KEY_MESSAGE_STRING"
    }
}

/** The plain redirect dialog. */
class SimpleRedirectDialogFragment : RedirectDialogFragment()
