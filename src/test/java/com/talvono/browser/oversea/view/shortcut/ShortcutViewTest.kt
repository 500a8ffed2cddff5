package com.talvono.browser.oversea.view.shortcut

import android.os.Looper
import androidx.activity.ComponentActivity
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.components.storage.ShortcutsStorage
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talvono.browser.oversea.search.SearchTestApplication

/** Home's shortcut grid follows the shortcuts storage: a stored shortcut shows, a deleted one goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class ShortcutViewTest {

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aStoredShortcutShowsAndADeletedOneGoes() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setTheme(R.style.NormalTheme)
        val view = ShortcutView(activity)
        activity.setContentView(view)
        val storage = ShortcutsStorage(activity)
        // The database outlives a test in this process; start from an empty table.
        runBlocking { storage.dao().getAllShortcuts().forEach { storage.dao().deleteShortcut(it) } }
        view.setup(activity, ShortcutMode.DefaultMode.instance, storage)
        view.showHomeShortcuts(mutableListOf(), emptyList())
        view.showOwnerShortcutsFlow()

        val shortcut = ShortcutsEntity("1", "https://a.example/", "A", null, true, 0)
        runBlocking { storage.dao().insertShortcuts(listOf(shortcut)) }
        // The stored shortcut, then the trailing "more" tile.
        awaitUntil { view.itemCount == 2 }
        assertEquals(2, view.itemCount)

        runBlocking { storage.dao().deleteByUrl("https://a.example/") }
        awaitUntil { view.itemCount == 1 }
        assertEquals(1, view.itemCount)
    }
}
