// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.prompt

/** What a page or the app asks to share; at least one field is set. */
data class ShareData(
    val title: String? = null,
    val text: String? = null,
    val url: String? = null,
)
