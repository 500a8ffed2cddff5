package com.talvono.browser.oversea.components.toolbar

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talvono.browser.oversea.components.toolbar.interactor.BrowserToolbarInteractor
import com.talvono.browser.oversea.utils.Settings
import com.talvono.browser.oversea.ext.components
import com.selverel.browser.lite.R
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.browser.toolbar.behavior.BrowserToolbarBehavior
import mozilla.components.browser.toolbar.behavior.ToolbarPosition

/**
 * The browser screen's top toolbar, added to [container] (the screen's coordinator layout). It is
 * fixed; [setToolbarBehavior] with false lets it scroll away with the page.
 */
class BrowserToolbarView(
    private val context: Context,
    private val container: ViewGroup,
    private val settings: Settings,
    private val interactor: BrowserToolbarInteractor,
    private val customTabSession: CustomTabSessionState?,
) {
    val view: BrowserToolbar = BrowserToolbar(context)

    val toolbarIntegration: ToolbarIntegration

    /** True while the toolbar stays put when the page scrolls. */
    val isToolbarFixed: Boolean
        get() = (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior == null

    init {
        val height = context.resources.getDimensionPixelSize(R.dimen.browser_toolbar_height)
        container.addView(
            view,
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                gravity = Gravity.TOP
            },
        )
        toolbarIntegration = ToolbarIntegration(
            context,
            view,
            context.components.core.store,
            customTabSession?.id,
        )
    }

    /** Brings a scrolled-away toolbar back. */
    fun expand() {
        val behavior = (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
        (behavior as? BrowserToolbarBehavior)?.forceExpand(view)
    }

    /**
     * With [shouldDisableScroll] (for example while accessibility services run) the toolbar is
     * fixed, otherwise it scrolls away with the page.
     */
    fun setToolbarBehavior(shouldDisableScroll: Boolean) {
        val params = view.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        params.behavior = if (shouldDisableScroll) null else BrowserToolbarBehavior(context, null, ToolbarPosition.TOP)
        view.layoutParams = params
    }
}
