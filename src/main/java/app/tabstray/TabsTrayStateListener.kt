package app.tabstray

/** Asked to show the tabs again. */
interface TabsTrayStateListener {
    fun refreshTabs()
}
