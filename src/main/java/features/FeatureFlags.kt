package features

/**
 * Switches for features that are on or off in this build.
 */
object FeatureFlags {
    /** History and bookmarks live in the places storage. */
    const val usePlacesStorage = true
}
