package com.talvono.browser.oversea.base

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.components.dialog.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** BaseFragment.requestPermissions: granted answers ALLOW at once; denied first explains why. */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentPermissionTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()
    private val fragment = BaseFragment().also {
        activity.supportFragmentManager.beginTransaction().add(it, "base").commitNow()
    }
    private val camera = arrayOf(Manifest.permission.CAMERA)

    @Test
    fun grantedPermissionAnswersAllow() {
        shadowOf(activity.application).grantPermissions(*camera)
        var status: PermissionStatus? = null
        fragment.requestPermissions(camera) { status = it }
        assertEquals(PermissionStatus.ALLOW, status)
    }

    @Test
    fun deniedPermissionShowsTheExplanationAndItsNegativeRejects() {
        var status: PermissionStatus? = null
        fragment.requestPermissions(camera) { status = it }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(activity.getString(R.string.permission_camera_hint), dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        dialog.findViewById<TextView>(R.id.negative)!!.performClick()
        assertEquals(PermissionStatus.REJECT, status)
        assertFalse(dialog.isShowing)
    }
}
