package com.talvono.browser.oversea.settings.deletebrowsingdata

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.storage.sync.PlacesHistoryStorage
import mozilla.components.concept.storage.PageVisit
import mozilla.components.concept.storage.VisitType
import mozilla.components.feature.downloads.DownloadsUseCases
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage
import mozilla.components.feature.tabs.TabsUseCases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J24: the delete code empties the history and the open tabs. */
@RunWith(RobolectricTestRunner::class)
class DeleteBrowsingDataControllerTest {

    @Test
    fun deletingHistoryAndTabsEmptiesThem() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = BrowserStore(BrowserState(tabs = listOf(createTab("https://a.test/"), createTab("https://b.test/"))))
        val history = PlacesHistoryStorage(context)
        history.recordVisit("https://a.test/", PageVisit(VisitType.LINK))
        val controller = DeleteBrowsingDataController(
            context,
            TabsUseCases(store).removeAllTabs,
            DownloadsUseCases(store).removeAllDownloads,
            history,
            OnDiskSitePermissionsStorage(context),
        )

        controller.deleteTabs()
        controller.deleteBrowsingData()

        assertTrue(store.state.tabs.isEmpty())
        assertEquals(emptyList<String>(), history.getVisited())
    }
}
