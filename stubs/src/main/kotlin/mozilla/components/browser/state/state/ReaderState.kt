// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

/** Reader view of a tab; [activeUrl] is the original page while reader view shows. */
data class ReaderState(
    val readerable: Boolean = false,
    val active: Boolean = false,
    val baseUrl: String? = null,
    val activeUrl: String? = null,
)
