package com.talvono.browser.oversea.components.bottombar

import android.widget.Toast
import androidx.activity.j_2
import browser.getBrowserStore
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.getComponents
import com.selverel.browser.lite.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.getSessionState
import app.utils2.ToastUtils

/**
 * The caller waits until the deletes and the toast are done because the launch is joined. If
 * builder.tag has no session, nothing is deleted and no toast appears.
 */
internal suspend fun removeFromShortcuts(builder: BrowserMenuBuilder) {
    builder.ioScope.launch {
        val session = getBrowserStore(builder.context).state.getSessionState(builder.tag) ?: return@launch
        val shortcutManager = builder.context.getComponents().core.shortcutsStorage
        shortcutManager.dao.deleteByUrl(session.content.url)
        builder.context.getComponents().core.pinnedSiteStorage.let {
            val pinnedSites = it.getPinnedSites()
            // Only a pinned site with exactly the same URL is removed.
            val pinnedSite = pinnedSites.find { pinnedSite ->
                pinnedSite.url == session.content.url
            }
            if (pinnedSite != null) {
                val useCases = builder.context.getComponents().useCases.topSitesUseCases.b.value
                useCases.a.e(pinnedSite)
            }
        }
        // The toast is shown on the main thread. The previous toast is cancelled first so only the
        // latest one is visible.
        withContext(Dispatchers.Main) {
            ToastUtils.toast?.cancel()
            val toast = Toast.makeText(BaseAppInstance.applicationContext, null, Toast.LENGTH_SHORT)
            ToastUtils.toast = toast
            j_2.f(toast, "apply(...)", R.string.browser_menu_remove_from_shortcuts_toast, 0, toast)
        }
    }.join()
}
