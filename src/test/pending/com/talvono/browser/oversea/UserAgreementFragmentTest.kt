package com.talvono.browser.oversea

import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.dialogs.SecondaryUserAgreementDialog
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.utils.AgreementPrompt
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** First run: the consent prompt shows; refusing it and then the second prompt closes the app. */
@RunWith(RobolectricTestRunner::class)
class UserAgreementFragmentTest {

    @Test
    fun declineTwiceFinishesTheActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        val fragment = UserAgreementFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val prompt = fragment.childFragmentManager.findFragmentByTag("UserAgreement") as AgreementPrompt
        prompt.requireView().findViewById<Button>(R.id.disagree).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val second = ShadowDialog.getLatestDialog() as SecondaryUserAgreementDialog
        second.binding.negative.performClick()
        assertTrue(activity.isFinishing)
    }
}
