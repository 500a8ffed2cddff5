package com.talvono.browser.oversea.home

internal class DownloadsClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits DownloadsEvent; isDesktopMode and other flags stay as they are.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.DownloadsEvent.INSTANCE)
    }
}
