/*
 * Takes two captures of the selected tab's web view and opens the browser fragment with both file
 * paths. The invoke operator reads the browser store, returns quietly when no tab is selected or
 * its engine session is not a SystemEngineSession, closes the menu before capturing and restores
 * the bars before navigating.
 */
package com.talvono.browser.oversea.components.bottombar

import com.talvono.browser.oversea.utils.ScreenshotUtils
import com.selverel.browser.lite.R
import app.browser.ui.BrowserUtils
import com.talvono.browser.oversea.ext.nav
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.selector.selectedTab
import o5.ScreenshotArgs

class ScreenShotAction(private val builder: BrowserMenuBuilder) {

    suspend operator fun invoke() {
        val tab = BrowserUtils.getBrowserStore(builder.context).state.selectedTab ?: return
        // The tab is looked up again by id so that its engine session can be read and type-checked
        // before the web view is cast out of it.
        val sessionState = BrowserUtils.getBrowserStore(builder.context).state.findTab(tab.id)
            ?.engineState?.engineSession?.takeIf { it is SystemEngineSession }
            ?: return
        val webView = (sessionState as SystemEngineSession).webView
        builder.activity.closeMenu()
        val lastBitmap = ScreenshotUtils.captureWebView(webView, false)
        val newBitmap = ScreenshotUtils.captureWebView(webView, true)
        builder.activity.restoreBars()
        val navController = builder.navController
        // A failed capture sends a null path instead of stopping the navigation.
        navController.nav(
            R.id.browserFragment,
            ScreenshotArgs(lastBitmap?.path, newBitmap?.path),
            null
        )
    }
}
