package app.ixdaren

/** Asked to show the tabs again. */
interface IxdaRenStateListener {
    fun refreshTabs()
}
