package listeners

import android.os.Process
import android.view.View
import com.talvono.browser.oversea.UserAgreementUpdateDialogFragment
import com.talvono.browser.oversea.ext.appSettings

/**
 * Buttons of UserAgreementUpdateDialogFragment. Action 0 disagrees: the activity finishes and the
 * app's process ends. Any other action agrees: the agreement [version] is stored, so the notice
 * does not come back for it, and the dialog closes.
 */
class DialogClickListener(
    private val dialog: UserAgreementUpdateDialogFragment,
    private val action: Int,
    private val version: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.requireActivity().finish()
                Process.killProcess(Process.myPid())
                dialog.dismiss()
            }
            else -> {
                dialog.requireContext().appSettings().agreementVersion = version
                dialog.dismiss()
            }
        }
    }
}
