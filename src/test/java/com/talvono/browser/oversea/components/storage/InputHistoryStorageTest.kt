package com.talvono.browser.oversea.components.storage

import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InputHistoryStorageTest {
    private val dao = InputHistoryStorage(RuntimeEnvironment.getApplication()).dao()

    @Before
    fun clear() = runBlocking { dao.deleteAll() }

    @Test
    fun recentIsNewestFirstOfOneKindAndLimited() = runBlocking {
        dao.insert(InputHistoryEntity(isUrl = false, content = "cats", ts = 1))
        dao.insert(InputHistoryEntity(isUrl = true, content = "example.org", ts = 2))
        dao.insert(InputHistoryEntity(isUrl = false, content = "dogs", ts = 3))
        dao.insert(InputHistoryEntity(isUrl = false, content = "birds", ts = 4))

        assertEquals(listOf("birds", "dogs"), dao.getRecent(2, false).map { it.content })
        assertEquals(listOf("example.org"), dao.getRecent(50, true).map { it.content })
    }

    @Test
    fun titledUrlLeavesTheUntitledList() = runBlocking {
        dao.insert(InputHistoryEntity(isUrl = true, content = "example.org", ts = 1))
        dao.insert(InputHistoryEntity(isUrl = false, content = "cats", ts = 2))
        val untitled = dao.getUntitledUrls().single()

        dao.update(untitled.copy(title = "Example"))

        assertEquals(emptyList<InputHistoryEntity>(), dao.getUntitledUrls())
        assertEquals("Example", dao.getByContent("example.org")?.title)
    }

    @Test
    fun deleteRemovesEveryEntryWithThatContent() = runBlocking {
        dao.insert(InputHistoryEntity(isUrl = false, content = "cats", ts = 1))
        dao.insert(InputHistoryEntity(isUrl = false, content = "cats", ts = 2))
        dao.insert(InputHistoryEntity(isUrl = false, content = "dogs", ts = 3))

        dao.delete(InputHistoryEntity(isUrl = false, content = "cats", ts = 0))

        assertEquals(listOf("dogs"), dao.getRecent(50, false).map { it.content })
    }
}
