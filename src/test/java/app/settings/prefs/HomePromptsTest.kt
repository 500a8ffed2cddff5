package app.settings.prefs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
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

/** The prompts on home: each shows, and its main button does its action. */
@RunWith(RobolectricTestRunner::class)
class HomePromptsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        .also { it.get().setTheme(R.style.NormalTheme) }.setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun setDefaultBrowserHintOpensTheDefaultAppsSettings() {
        val dialog = SetDefaultBrowserHintDialog(activity).apply { show() }
        idle()
        dialog.findViewById<TextView>(R.id.positive)!!.performClick()
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun postNotificationsPositiveHandsTheResultToTheParent() {
        var asked = false
        activity.supportFragmentManager.setFragmentResultListener("post_notification_permission", activity) { _, _ -> asked = true }
        val dialog = PostNotificationsPermissionDialog()
        dialog.show(activity.supportFragmentManager, "PostNotificationsPermissionDialogFragment")
        idle()
        dialog.requireView().findViewById<TextView>(R.id.positive).performClick()
        idle()
        assertTrue(asked)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun addWidgetsShowsTheTypesTextsAndCloses() {
        val dialog = AddWidgetsDialog().apply { arguments = Bundle().apply { putInt("type", AddWidgetsDialog.TYPE_SEARCH) } }
        dialog.show(activity.supportFragmentManager, "AddWidgetsDialog")
        idle()
        val title = dialog.requireView().findViewById<TextView>(R.id.title)
        assertEquals(activity.getString(R.string.add_search_widgets_to_desltop_dialog_title), title.text.toString())
        dialog.requireView().findViewById<android.view.View>(R.id.close_icon).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun newVersionUpdateOpensTheStorePage() {
        val dialog = NewVersionUpdateDialog()
        dialog.show(activity.supportFragmentManager, "NewVersionUpdateDialog")
        idle()
        dialog.requireView().findViewById<TextView>(R.id.agree).performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("vendorstore://details?id=${activity.packageName}"), intent.data)
        assertFalse(dialog.isAdded)
    }
}
