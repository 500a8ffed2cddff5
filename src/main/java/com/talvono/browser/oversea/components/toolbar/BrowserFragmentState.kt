package com.talvono.browser.oversea.components.toolbar

import mozilla.components.lib.state.State

/**
 * The browser screen's own state; the page's state is in the browser store.
 */
class BrowserFragmentState : State
