package com.talvono.browser.oversea.components.dialog

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selverel.browser.lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {

    /** The revoke-authorization confirm keeps its positive button off for 10 s, then it confirms. */
    @Test
    fun countdownEnablesThePositiveButtonAfterTenSeconds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
        var confirmed = false
        CommonDialog.showRevokeAuthorizationConfirmDialog(activity) { confirmed = true }
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        val positive = dialog.findViewById<TextView>(R.id.positive)!!
        assertFalse(positive.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(positive.isEnabled)
        assertEquals(activity.getString(R.string.common_dialog_positive), positive.text.toString())
        positive.performClick()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }
}
