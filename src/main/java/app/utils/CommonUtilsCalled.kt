package app.utils

import com.talvono.browser.oversea.AppViewModel
import androidx.fragment.app.DialogFragment
import com.talvono.browser.oversea.utils.AgreementPrompt

/**
 * The members of the app-wide CommonUtils that the built files call. The first commit's
 * app/utils/CommonUtils.kt stays out of the build: it merges okio, okhttp, Mozilla browser-state
 * and Kotlin-reflect internals that the build does not have.
 */
object CommonUtils {
    lateinit var appViewModel: AppViewModel

    /** Set when home is to tell the activity, on its next resume, that it is showing again. */
    var shouldNotifyHomeResumed = false

    val userAgreement = UserAgreement()

    class UserAgreement {
        /**
         * The first-run prompt for these documents. Its text reads the same urls from settings().
         */
        fun check(privacyUrl: String, agreementUrl: String): DialogFragment = AgreementPrompt()
    }
}
