package com.talvono.browser.oversea.customtabs

import com.talvono.browser.oversea.HomeActivity

/**
 * The activity that shows a page opened by another app as a custom tab.
 */
open class ExternalAppBrowserActivity : HomeActivity()
