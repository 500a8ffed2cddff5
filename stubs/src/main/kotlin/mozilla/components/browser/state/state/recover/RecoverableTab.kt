// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state.recover

import mozilla.components.browser.state.state.ContentState
import mozilla.components.browser.state.state.EngineState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.concept.engine.EngineSessionState

/** What is kept of a closed or saved tab, to open it again. */
data class TabState(
    val id: String,
    val url: String,
    val parentId: String? = null,
    val title: String = "",
    val searchTerm: String = "",
    val contextId: String? = null,
    val lastAccess: Long = 0,
    val createdAt: Long = 0,
    val private: Boolean = false,
    val source: SessionState.Source = SessionState.Source.Internal.None,
    val index: Int = -1,
)

/** A [TabState] with its engine's saved state. */
data class RecoverableTab(
    val engineSessionState: EngineSessionState?,
    val state: TabState,
)

/** The tab this was saved from, as a restored tab. */
fun RecoverableTab.toTabSessionState(): TabSessionState = TabSessionState(
    id = state.id,
    content = ContentState(
        url = state.url,
        title = state.title,
        searchTerms = state.searchTerm,
        private = state.private,
    ),
    engineState = EngineState(engineSessionState = engineSessionState),
    parentId = state.parentId,
    contextId = state.contextId,
    source = state.source,
    restored = true,
    lastAccess = state.lastAccess,
    createdAt = state.createdAt,
)

/** What is kept of this tab to open it again. */
fun TabSessionState.toRecoverableTab(index: Int = -1): RecoverableTab = RecoverableTab(
    engineSessionState = engineState.engineSessionState,
    state = TabState(
        id = id,
        url = content.url,
        parentId = parentId,
        title = content.title,
        searchTerm = content.searchTerms,
        contextId = contextId,
        lastAccess = lastAccess,
        createdAt = createdAt,
        private = content.private,
        source = source,
        index = index,
    ),
)

/** What is kept of these tabs to open them again, each with its place in the list. */
fun List<TabSessionState>.toRecoverableTabs(): List<RecoverableTab> =
    mapIndexed { index, tab -> tab.toRecoverableTab(index) }
