package app.tabstray

/** The tray's list events: closing every tab of the page shown. */
interface TabsTrayEvents {
    fun resetTabs()
}
