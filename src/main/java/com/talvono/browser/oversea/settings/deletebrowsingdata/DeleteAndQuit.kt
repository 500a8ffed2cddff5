package com.talvono.browser.oversea.settings.deletebrowsingdata

import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
