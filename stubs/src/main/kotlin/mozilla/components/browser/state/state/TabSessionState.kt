// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

import java.util.UUID

/** A tab of the browser. [parentId] is the tab that opened it, if any. */
data class TabSessionState(
    override val id: String = UUID.randomUUID().toString(),
    override val content: ContentState,
    override val engineState: EngineState = EngineState(),
    val parentId: String? = null,
    override val contextId: String? = null,
    override val source: SessionState.Source = SessionState.Source.Internal.None,
    override val restored: Boolean = false,
    val lastAccess: Long = 0L,
    val createdAt: Long = System.currentTimeMillis(),
    val readerState: ReaderState = ReaderState(),
) : SessionState {
    override fun createCopy(
        id: String,
        content: ContentState,
        engineState: EngineState,
        contextId: String?,
    ) = copy(id = id, content = content, engineState = engineState, contextId = contextId)
}

/** Makes a tab for [url]. */
@Suppress("LongParameterList")
fun createTab(
    url: String,
    private: Boolean = false,
    id: String = UUID.randomUUID().toString(),
    parent: TabSessionState? = null,
    parentId: String? = parent?.id,
    contextId: String? = null,
    title: String = "",
    engineSession: mozilla.components.concept.engine.EngineSession? = null,
    engineSessionState: mozilla.components.concept.engine.EngineSessionState? = null,
    source: SessionState.Source = SessionState.Source.Internal.None,
    restored: Boolean = false,
    lastAccess: Long = 0L,
    createdAt: Long = System.currentTimeMillis(),
    searchTerms: String = "",
    desktopMode: Boolean = false,
): TabSessionState = TabSessionState(
    id = id,
    content = ContentState(
        url = url,
        private = private,
        title = title,
        searchTerms = searchTerms,
        desktopMode = desktopMode,
    ),
    engineState = EngineState(engineSession = engineSession, engineSessionState = engineSessionState),
    parentId = parentId,
    contextId = contextId,
    source = source,
    restored = restored,
    lastAccess = lastAccess,
    createdAt = createdAt,
)
