package com.talvono.browser.oversea.components

import android.view.View
import android.view.ViewStub
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.concept.engine.EngineView
import mozilla.components.feature.findinpage.FindInPageFeature
import mozilla.components.feature.findinpage.view.FindInPageBar
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler

/**
 * Find in page on the browser screen: [launch] inflates the find bar from [stub] (once), hides the
 * toolbar unless it is dynamic, and searches the current tab (the custom tab [sessionId], or the
 * selected tab). Back or the bar's close button hides the bar and brings the toolbar back.
 */
class FindInPageIntegration(
    private val store: BrowserStore,
    private val sessionId: String? = null,
    private val stub: ViewStub,
    private val engineView: EngineView,
    private val toolbarInfo: ToolbarInfo,
) : LifecycleAwareFeature, UserInteractionHandler {

    /** The toolbar the bar shows over, and whether it moves by itself (then it is left alone). */
    data class ToolbarInfo(val toolbar: BrowserToolbar, val isToolbarDynamic: Boolean)

    private var view: FindInPageBar? = null
    private var feature: FindInPageFeature? = null
    private var started = false

    override fun start() {
        started = true
        feature?.start()
    }

    override fun stop() {
        started = false
        feature?.stop()
    }

    override fun onBackPressed(): Boolean = feature?.onBackPressed() ?: false

    fun launch() {
        val session = store.state.findCustomTabOrSelectedTab(sessionId) ?: return
        val bar = view ?: (stub.inflate() as FindInPageBar).also { view = it }
        val findFeature = feature ?: FindInPageFeature(store, bar, engineView) { onClose() }.also {
            feature = it
            if (started) it.start()
        }
        if (!toolbarInfo.isToolbarDynamic) {
            toolbarInfo.toolbar.visibility = View.GONE
        }
        bar.visibility = View.VISIBLE
        findFeature.bind(session)
    }

    private fun onClose() {
        view?.visibility = View.GONE
        toolbarInfo.toolbar.visibility = View.VISIBLE
    }
}
