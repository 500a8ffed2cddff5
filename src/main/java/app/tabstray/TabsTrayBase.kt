package app.tabstray

/**
 * What the tabs tray's presenter does for the whole list: [resetTabs] closes every tab of the page
 * shown, [refreshTabs] asks the tray to show the tabs again.
 */
interface TabsTrayBase {
    fun resetTabs()

    fun refreshTabs()
}
