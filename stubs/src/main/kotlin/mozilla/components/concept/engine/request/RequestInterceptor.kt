// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.request

import mozilla.components.concept.engine.EngineSession

/** Sees each top-level load and may answer it instead of the network. */
interface RequestInterceptor {
    /** What to do with a request. */
    sealed class InterceptionResponse {
        data class Content(val data: String, val mimeType: String = "text/html", val encoding: String = "UTF-8") : InterceptionResponse()
        data class Url(val url: String) : InterceptionResponse()
    }

    /** Returns a response to use instead of loading [uri], or null to load it. */
    fun onLoadRequest(
        engineSession: EngineSession,
        uri: String,
        lastUri: String?,
        hasUserGesture: Boolean,
        isSameDomain: Boolean,
        isRedirect: Boolean,
        isDirectNavigation: Boolean,
        isSubframeRequest: Boolean,
    ): InterceptionResponse? = null

    /** Returns a page to show for an error loading [uri], or null for the engine's own. */
    fun onErrorRequest(session: EngineSession, errorType: Int, uri: String?): String? = null
}
