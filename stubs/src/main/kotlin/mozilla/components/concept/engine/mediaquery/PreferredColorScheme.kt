// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.mediaquery

/** The colour scheme that pages are asked to use (CSS prefers-color-scheme). */
sealed class PreferredColorScheme {
    object Light : PreferredColorScheme()
    object Dark : PreferredColorScheme()
    object System : PreferredColorScheme()
}
