package com.talvono.browser.oversea

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.appSettings
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserAgreementUpdateDialogFragmentTest {

    @Test
    fun showsTheUpdateDateAndAgreeStoresTheVersionAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        val updated = Date(1_790_000_000_000L)
        val dialog = UserAgreementUpdateDialogFragment.newInstance(updated, 3)
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        val content = dialog.requireView().findViewById<TextView>(R.id.content).text.toString()
        assertTrue(content.contains(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(updated)))
        dialog.requireView().findViewById<TextView>(R.id.agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.appSettings().agreementVersion)
        assertFalse(dialog.isAdded)
    }
}
