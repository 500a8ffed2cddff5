// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.manifest

/** The parts of a page's web app manifest that the app reads. */
data class WebAppManifest(
    val name: String,
    val startUrl: String,
    val shortName: String? = null,
    val display: DisplayMode = DisplayMode.BROWSER,
    val backgroundColor: Int? = null,
    val themeColor: Int? = null,
    val scope: String? = null,
    val orientation: Orientation = Orientation.ANY,
) {
    enum class DisplayMode { FULLSCREEN, STANDALONE, MINIMAL_UI, BROWSER }

    enum class Orientation {
        ANY, NATURAL, LANDSCAPE, LANDSCAPE_PRIMARY, LANDSCAPE_SECONDARY,
        PORTRAIT, PORTRAIT_PRIMARY, PORTRAIT_SECONDARY,
    }
}
