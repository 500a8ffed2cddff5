package com.talvono.browser.oversea.components.toolbar

import mozilla.components.lib.state.Action

/**
 * What the browser's bars ask of the page: go back or forward (with [Back.bypassHistory] or
 * [Forward.bypassHistory] the tab's back/forward list opens instead), reload (past the cache with
 * [Reload.bypassCache]) or stop loading.
 */
sealed class ToolbarAction : Action {
    data class Back(val bypassHistory: Boolean) : ToolbarAction()
    data class Forward(val bypassHistory: Boolean) : ToolbarAction()
    data class Reload(val bypassCache: Boolean) : ToolbarAction()
    object Stop : ToolbarAction()
}
