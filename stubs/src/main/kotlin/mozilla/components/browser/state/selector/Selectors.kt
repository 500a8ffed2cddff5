// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.selector

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState

/** The selected tab, if any. */
val BrowserState.selectedTab: TabSessionState?
    get() = selectedTabId?.let { findTab(it) }

/** The selected tab if it is a normal (not private) one. */
val BrowserState.selectedNormalTab: TabSessionState?
    get() = selectedTab?.takeIf { !it.content.private }

/** The tabs that are not private. */
val BrowserState.normalTabs: List<TabSessionState>
    get() = tabs.filter { !it.content.private }

/** The private tabs. */
val BrowserState.privateTabs: List<TabSessionState>
    get() = tabs.filter { it.content.private }

/** The private tabs when [private], else the normal ones. */
fun BrowserState.getNormalOrPrivateTabs(private: Boolean): List<TabSessionState> =
    if (private) privateTabs else normalTabs

/** The tab with [tabId], if any. */
fun BrowserState.findTab(tabId: String): TabSessionState? = tabs.firstOrNull { it.id == tabId }

/** The custom tab with [tabId], if any. */
fun BrowserState.findCustomTab(tabId: String): CustomTabSessionState? = customTabs.firstOrNull { it.id == tabId }

/** The tab or custom tab with [tabId], if any. */
fun BrowserState.findTabOrCustomTab(tabId: String): SessionState? = findTab(tabId) ?: findCustomTab(tabId)

/** The custom tab with [customTabId] when it is given, else the selected tab. */
fun BrowserState.findCustomTabOrSelectedTab(customTabId: String? = null): SessionState? =
    if (customTabId != null) findCustomTab(customTabId) else selectedTab

/** The tab or custom tab with [tabId] when it is given, else the selected tab. */
fun BrowserState.findTabOrCustomTabOrSelectedTab(tabId: String? = null): SessionState? =
    if (tabId != null) findTabOrCustomTab(tabId) else selectedTab

/** The first tab (normal or private as asked) showing [url], if any. */
fun BrowserState.findNormalOrPrivateTabByUrl(url: String, private: Boolean): TabSessionState? =
    getNormalOrPrivateTabs(private).firstOrNull { it.content.url == url }

/** All tabs and custom tabs. */
val BrowserState.allTabs: List<SessionState>
    get() = tabs + customTabs
