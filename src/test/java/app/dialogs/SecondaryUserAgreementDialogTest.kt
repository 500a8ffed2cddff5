package app.dialogs

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import app.utils.CommonUtils
import com.talvono.browser.oversea.ext.appSettings
import com.talvono.browser.oversea.utils.AgreementPrompt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent prompts: the agreement text links both documents; each button runs its callback and closes the prompt. */
@RunWith(RobolectricTestRunner::class)
class SecondaryUserAgreementDialogTest {

    @Test
    fun declineOnThePromptThenOnTheSecondDialogRunsNegative() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        var declined = false
        val prompt = CommonUtils.userAgreement.check(
            activity.appSettings().privacyPolicyUrl, activity.appSettings().userAgreementUrl
        ) as AgreementPrompt
        prompt.onResult({}, { declined = true })
        prompt.show(activity.supportFragmentManager, "UserAgreement")
        shadowOf(Looper.getMainLooper()).idle()

        val list = prompt.requireView().findViewById<RecyclerView>(R.id.content)
        val text = list.getChildAt(0) as TextView
        val links = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)

        prompt.requireView().findViewById<Button>(R.id.disagree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(declined)
        assertFalse(prompt.isAdded)

        var negative = false
        val dialog = SecondaryUserAgreementDialog(activity).apply { onNegative = { negative = true } }
        dialog.show()
        dialog.binding.negative.performClick()
        assertTrue(negative)
        assertFalse(dialog.isShowing)
    }
}
