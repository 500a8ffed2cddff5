package app.dialogs

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import app.prefs2.AgreementUrls
import app.utils.CommonUtils
import com.talvono.browser.oversea.ext.appSettings
import com.talvono.browser.oversea.utils.AgreementPrompt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent prompt: the agreement text links both documents (declining is in StartTest). */
@RunWith(RobolectricTestRunner::class)
class SecondaryUserAgreementDialogTest {

    @Test
    fun agreementTextLinksBothDocuments() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        val prompt = CommonUtils.userAgreement.check(
            activity.appSettings().privacyPolicyUrl, activity.appSettings().userAgreementUrl
        ) as AgreementPrompt
        prompt.show(activity.supportFragmentManager, "UserAgreement")
        shadowOf(Looper.getMainLooper()).idle()

        val list = prompt.requireView().findViewById<RecyclerView>(R.id.content)
        val text = list.getChildAt(0) as TextView
        val links = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // Each link opens its document.
        val opened = links.map {
            it.onClick(text)
            shadowOf(activity).nextStartedActivity.getStringExtra("url")
        }
        assertEquals(setOf(AgreementUrls.USER_AGREEMENT_URL, AgreementUrls.PRIVACY_POLICY_URL), opened.toSet())
    }
}
