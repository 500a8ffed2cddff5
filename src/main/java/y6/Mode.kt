package y6

/** The browsing mode home shows, as the app store holds it. */
enum class Mode {
    Normal,
    Private,
}
