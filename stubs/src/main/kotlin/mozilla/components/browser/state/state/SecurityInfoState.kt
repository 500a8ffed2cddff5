// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

/** Whether the page came over a secure connection, and from whom. */
data class SecurityInfoState(
    val secure: Boolean = false,
    val host: String = "",
    val issuer: String = "",
)
