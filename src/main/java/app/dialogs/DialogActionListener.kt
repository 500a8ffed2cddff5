package app.dialogs

import android.view.View

/**
 * Button clicks of SecondaryUserAgreementDialog: action 0 is the negative button, 1 the positive one.
 * The callback runs first, then the dialog is dismissed, whether or not a callback is set.
 */
class DialogActionListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = target as SecondaryUserAgreementDialog
        when (action) {
            0 -> dialog.onNegative?.invoke()
            else -> dialog.onPositive?.invoke()
        }
        dialog.dismiss()
    }
}
