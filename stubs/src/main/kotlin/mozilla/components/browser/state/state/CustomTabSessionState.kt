// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

import java.util.UUID

/** A tab that another app opened as a custom tab, shown with its [config]. */
data class CustomTabSessionState(
    override val id: String = UUID.randomUUID().toString(),
    override val content: ContentState,
    val config: CustomTabConfig = CustomTabConfig(),
    override val engineState: EngineState = EngineState(),
    override val contextId: String? = null,
    override val source: SessionState.Source = SessionState.Source.External.CustomTab(null),
    override val restored: Boolean = false,
) : SessionState {
    override fun createCopy(
        id: String,
        content: ContentState,
        engineState: EngineState,
        contextId: String?,
    ) = copy(id = id, content = content, engineState = engineState, contextId = contextId)
}

/** How the calling app wants its custom tab to look. */
data class CustomTabConfig(
    val toolbarColor: Int? = null,
    val navigationBarColor: Int? = null,
    val closeButtonIcon: android.graphics.Bitmap? = null,
    val enableUrlbarHiding: Boolean = false,
    val showShareMenuItem: Boolean = false,
    val titleVisible: Boolean = false,
    val sessionToken: Any? = null,
    val externalAppType: String? = null,
)

/** Makes a custom tab for [url]. */
fun createCustomTab(
    url: String,
    id: String = UUID.randomUUID().toString(),
    config: CustomTabConfig = CustomTabConfig(),
    title: String = "",
    private: Boolean = false,
    source: SessionState.Source = SessionState.Source.External.CustomTab(null),
): CustomTabSessionState = CustomTabSessionState(
    id = id,
    content = ContentState(url = url, title = title, private = private),
    config = config,
    source = source,
)
