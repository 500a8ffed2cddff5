package com.talvono.browser.oversea.customtabs

import androidx.core.os.bundleOf
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.feature.intent.ext.getSessionId

/**
 * The activity that shows a page opened by another app as a custom tab.
 */
open class ExternalAppBrowserActivity : HomeActivity() {

    /** The browser here is the custom tab's screen, on the tab that the intent names. */
    override fun openToBrowser(from: BrowserDirection, customTabSessionId: String?) {
        navHost.navController.navigate(
            R.id.externalAppBrowserFragment,
            bundleOf("activeSessionId" to (customTabSessionId ?: intent.getSessionId())),
        )
    }
}
