package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.content.Context
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage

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

/**
 * Quits the app; with delete-on-quit on, every kind of browsing data is deleted first.
 */
fun HomeActivity.deleteAndQuit(coroutineScope: CoroutineScope) {
    coroutineScope.launch {
        if (settings().deleteBrowsingDataOnQuit) {
            val controller = deleteBrowsingDataController()
            controller.deleteTabs()
            controller.deleteBrowsingData()
            controller.deleteCookies()
            controller.deleteCachedFiles()
            controller.deleteSitePermissions()
            controller.deleteDownloads()
        }
        finishAndRemoveTask()
    }
}
