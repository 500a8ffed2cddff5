package com.talvono.browser.oversea.components.storage

import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortcutsStorageTest {
    private val storage = ShortcutsStorage(RuntimeEnvironment.getApplication())

    @Before
    fun clear() = runBlocking {
        storage.dao().getAllShortcuts().forEach { storage.dao().deleteByUrl(it.url!!) }
    }

    @Test
    fun addedShortcutGoesAfterTheLast() = runBlocking {
        storage.dao().insertShortcuts(listOf(ShortcutsEntity("a", "https://a.test", "A", null, false, 4)))

        storage.insert(url = "https://b.test", title = "B", isDefaultShortcut = true)

        val added = storage.findByUrl("https://b.test")!!
        assertEquals(5, added.position)
        assertEquals(true, added.isUserAdded)
        assertEquals(listOf("https://a.test", "https://b.test"), storage.dao().getAllShortcuts().map { it.url })
    }

    @Test
    fun reorderFollowsTheNewPositions() = runBlocking {
        val a = ShortcutsEntity("a", "https://a.test", "A", null, false, 0)
        val b = ShortcutsEntity("b", "https://b.test", "B", null, false, 1)
        storage.dao().insertShortcuts(listOf(a, b))

        storage.dao().updateShortcuts(listOf(a.copy(position = 1), b.copy(position = 0)))

        assertEquals(listOf("b", "a"), storage.dao().getAllShortcuts().map { it.id })
    }

    @Test
    fun deleteByUrlRemovesItAndTheFlowFollows() = runBlocking {
        storage.insert(url = "https://a.test", title = "A", isDefaultShortcut = true)
        storage.insert(url = "https://b.test", title = "B", isDefaultShortcut = true)

        storage.dao().deleteByUrl("https://a.test")

        assertNull(storage.findByUrl("https://a.test"))
        val shown = withTimeout(5_000) { storage.dao().getAllShortcutsFlow().first { it.size == 1 } }
        assertEquals("https://b.test", shown.single().url)
    }
}
