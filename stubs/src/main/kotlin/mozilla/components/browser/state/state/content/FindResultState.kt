// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state.content

/** One find-in-page result: which match is active, of how many. */
data class FindResultState(
    val activeMatchOrdinal: Int,
    val numberOfMatches: Int,
    val isDoneCounting: Boolean,
)
