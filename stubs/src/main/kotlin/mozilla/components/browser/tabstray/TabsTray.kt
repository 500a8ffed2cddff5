// Stand-in for Mozilla Android Components browser-tabstray, written from the app's calls.
package mozilla.components.browser.tabstray

import mozilla.components.browser.state.state.TabSessionState

/** A list of tabs. */
interface TabsTray {
    /** Told when a tab of the list is tapped or closed. */
    interface Delegate {
        fun onTabSelected(tab: TabSessionState, source: String? = null)

        fun onTabClosed(tab: TabSessionState, source: String? = null)
    }
}
