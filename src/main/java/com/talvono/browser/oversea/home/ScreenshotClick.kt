package com.talvono.browser.oversea.home

internal class ScreenshotClick(private val homeMenu: HomeMenu) : () -> Unit {
    override fun invoke() {
        // Emits ScreenshotEvent only; each invocation sends exactly one event.
        homeMenu.onMenuEvent.invoke(HomeMenu.MenuEvent.ScreenshotEvent.INSTANCE)
    }
}
