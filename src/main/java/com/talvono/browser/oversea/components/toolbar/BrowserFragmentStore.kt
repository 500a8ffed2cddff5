package com.talvono.browser.oversea.components.toolbar

import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.Store

/**
 * The browser screen's store: the bars' [ToolbarAction]s are dispatched to it and handled by its
 * [middleware]; they leave the state as it is.
 */
class BrowserFragmentStore(
    initialState: BrowserFragmentState,
    middleware: List<Middleware<BrowserFragmentState, ToolbarAction>> = emptyList(),
) : Store<BrowserFragmentState, ToolbarAction>(initialState, { state, _ -> state }, middleware)
