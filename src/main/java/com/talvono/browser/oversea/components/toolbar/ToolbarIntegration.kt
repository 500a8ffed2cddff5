package com.talvono.browser.oversea.components.toolbar

import android.content.Context
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.feature.toolbar.ToolbarFeature
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler

/**
 * Keeps [toolbar] showing the current tab (the custom tab [sessionId], or the selected tab): its
 * url, title, progress and security. Text typed in the toolbar loads in that tab.
 */
class ToolbarIntegration(
    context: Context,
    private val toolbar: BrowserToolbar,
    store: BrowserStore,
    sessionId: String?,
) : LifecycleAwareFeature, UserInteractionHandler {

    private val feature = ToolbarFeature(
        toolbar,
        store,
        context.components.useCases.sessionUseCases.loadUrl,
        null,
        sessionId,
    )

    override fun start() = feature.start()

    override fun stop() = feature.stop()

    override fun onBackPressed(): Boolean = feature.onBackPressed()
}
