/*
 * Removes the builder's tab from the shortcut store and the pinned-site store, matching entries by
 * the tab's current URL, then shows a short toast. The storage work runs on the builder's IO
 * scope, and the caller suspends until that job finishes.
 */
package com.talvono.browser.oversea.components.bottombar

import android.widget.Toast
import app.browser.ui.BrowserUtils.getBrowserStore
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.components
import com.selverel.browser.lite.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.selector.findTabOrCustomTab
import app.utils2.ToastUtils

internal suspend fun removeFromShortcuts(builder: BrowserMenuBuilder) {
    builder.ioScope.launch {
        // If the tag matches no tab or custom tab, the job ends without touching storage or
        // showing a toast.
        val session = getBrowserStore(builder.context).state.findTabOrCustomTab(builder.tag) ?: return@launch
        val shortcutManager = builder.context.components.core.shortcutsStorage
        shortcutManager.dao().deleteByUrl(session.content.url)
        builder.context.components.core.pinnedSiteStorage.let {
            val pinnedSites = it.getPinnedSites()
            val pinnedSite = pinnedSites.find { pinnedSite ->
                pinnedSite.url == session.content.url
            }
            // Only the first pinned site whose URL matches is removed.
            if (pinnedSite != null) {
                it.removePinnedSite(pinnedSite)
            }
        }
        withContext(Dispatchers.Main) {
            // Cancelling the previous toast keeps repeated taps from stacking messages.
            ToastUtils.current?.cancel()
            val toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
            ToastUtils.current = toast
            toast.apply { setText(R.string.browser_menu_remove_from_shortcuts_toast); duration = Toast.LENGTH_SHORT }.show()
        }
    }.join()
}
