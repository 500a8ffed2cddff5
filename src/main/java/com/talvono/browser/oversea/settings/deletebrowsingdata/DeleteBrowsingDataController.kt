package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.concept.engine.permission.SitePermissionsStorage
import mozilla.components.concept.storage.HistoryStorage
import com.talvono.browser.oversea.ext.components
import mozilla.components.feature.downloads.DownloadStorage
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage
import mozilla.components.feature.downloads.DownloadsUseCases
import mozilla.components.feature.tabs.TabsUseCases

/**
 * Deletes each kind of browsing data that the delete screen and delete-on-quit offer.
 */
class DeleteBrowsingDataController(
    private val context: Context,
    private val removeAllTabs: TabsUseCases.RemoveAllTabsUseCase,
    private val removeAllDownloads: DownloadsUseCases.RemoveAllDownloadsUseCase,
    private val historyStorage: HistoryStorage,
    private val permissionStorage: SitePermissionsStorage,
) {
    fun deleteTabs() {
        removeAllTabs.invoke(false)
    }

    suspend fun deleteBrowsingData() {
        historyStorage.deleteEverything()
    }

    fun deleteCookies() {
        CookieManager.getInstance().removeAllCookies(null)
        WebStorage.getInstance().deleteAllData()
    }

    suspend fun deleteCachedFiles() = withContext(Dispatchers.IO) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    suspend fun deleteSitePermissions() {
        permissionStorage.removeAll()
    }

    fun deleteDownloads() {
        DownloadStorage(context).removeAllDownloads()
        removeAllDownloads.invoke()
    }
}

/**
 * The delete code over the app's own tabs, history, site permissions and downloads.
 */
fun Context.deleteBrowsingDataController() = DeleteBrowsingDataController(
    applicationContext,
    components.useCases.tabsUseCases.removeAllTabs,
    components.useCases.downloadsUseCases.removeAllDownloads,
    components.core.placesStorage,
    OnDiskSitePermissionsStorage(applicationContext),
)
