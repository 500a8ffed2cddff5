// Stand-in for Mozilla Android Components feature-top-sites, written from the app's calls.
package mozilla.components.feature.top.sites

/** A site on the home screen: one the user pinned (or a default), or one visited often. */
sealed class TopSite {
    abstract val id: Long?
    abstract val title: String?
    abstract val url: String
    abstract val createdAt: Long?

    /** A site the app pins by default. */
    data class Default(override val id: Long?, override val title: String?, override val url: String, override val createdAt: Long?) : TopSite()

    /** A site the user pinned. */
    data class Pinned(override val id: Long?, override val title: String?, override val url: String, override val createdAt: Long?) : TopSite()

    /** A site from history, visited often. */
    data class Frecent(override val id: Long?, override val title: String?, override val url: String, override val createdAt: Long?) : TopSite()
}
