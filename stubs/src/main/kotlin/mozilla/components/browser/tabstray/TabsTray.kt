// Stand-in for Mozilla Android Components browser-tabstray, written from the app's calls.
package mozilla.components.browser.tabstray

import mozilla.components.browser.state.state.TabSessionState

/** A list of tabs to pick from. */
interface TabsTray {
    /** Shows [tabs], with [selectedTabId] marked. */
    fun updateTabs(tabs: List<TabSessionState>, tabPartition: Any? = null, selectedTabId: String?)

    /** What the user does in the list; [source] names where (e.g. the tray's own name). */
    interface Delegate {
        fun onTabSelected(tab: TabSessionState, source: String? = null)
        fun onTabClosed(tab: TabSessionState, source: String? = null)
    }
}
