package app.ixdaren

/** The tray's list events: closing every tab of the page shown. */
interface IxdaRenEvents {
    fun resetTabs()
}
