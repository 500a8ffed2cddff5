package com.talvono.browser.oversea.home.editshortcuts

import android.os.Looper
import app.shortcuts.AddShortcutDialog
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The shortcut editor opened from home, as HomeActivity opens it. */
@RunWith(RobolectricTestRunner::class)
class EditShortcutsFragmentTest {
    private lateinit var activity: HomeActivity

    @Before
    fun openEditor() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).apply()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.openShortcutEditor()
        idle()
        // The database outlives a test here: start from no shortcuts.
        runBlocking { core.shortcutsStorage.dao().getAllShortcuts().forEach { core.shortcutsStorage.dao().deleteShortcut(it) } }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val editor get() = activity.navHost.childFragmentManager.primaryNavigationFragment as EditShortcutsFragment
    private val core get() = activity.components.core

    /** The add dialog refuses an empty name, then hands over name and address and closes. */
    @Test
    fun addDialogNeedsName() {
        var confirmed: Pair<String, String>? = null
        val dialog = AddShortcutDialog(activity).apply {
            onConfirm = { title, url -> confirmed = title to url }
            show()
        }
        dialog.binding.urlInputEdit.setText("127.0.0.1/a")
        dialog.binding.confirm.performClick()
        assertNotNull(dialog.binding.titleInputLayout.error)
        assertTrue(dialog.isShowing)

        dialog.binding.titleInputEdit.setText("A")
        dialog.binding.confirm.performClick()
        assertEquals("A" to "127.0.0.1/a", confirmed)
        assertTrue(!dialog.isShowing)
    }

    /** An added shortcut is stored and pinned; deleting it removes both. */
    @Test
    fun addThenDeleteShortcut() {
        runBlocking { editor.addToShortcuts("127.0.0.1/a", "A") }
        assertEquals("A", runBlocking { core.shortcutsStorage.findByUrl("127.0.0.1/a") }?.title)
        assertTrue(runBlocking { core.pinnedSiteStorage.getPinnedSites() }.any { it.url == "127.0.0.1/a" })

        runBlocking { editor.removeFromShortcuts("127.0.0.1/a") }
        assertNull(runBlocking { core.shortcutsStorage.findByUrl("127.0.0.1/a") })
        assertTrue(runBlocking { core.pinnedSiteStorage.getPinnedSites() }.none { it.url == "127.0.0.1/a" })
    }

    /** At the limit nothing more is stored, and the user is told so. */
    @Test
    fun fullShortcutsRefuseMore() {
        runBlocking {
            repeat(activity.settings().maxShortcuts) { core.shortcutsStorage.insert("127.0.0.1/$it", "$it", false) }
            editor.addToShortcuts("127.0.0.1/more", "more")
        }
        assertNull(runBlocking { core.shortcutsStorage.findByUrl("127.0.0.1/more") })
        assertEquals(activity.getString(R.string.shortcut_max_limit_title), ShadowToast.getTextOfLatestToast())
    }
}
