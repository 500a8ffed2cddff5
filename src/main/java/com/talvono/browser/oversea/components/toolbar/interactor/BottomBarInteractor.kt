package com.talvono.browser.oversea.components.toolbar.interactor

import com.talvono.browser.oversea.components.toolbar.ToolbarAction

/**
 * What the browser's bottom bar asks for.
 */
interface BottomBarInteractor {
    fun onMenuItemTapped(item: ToolbarAction)
    fun onHomeClicked()
    fun onMenuClicked()
    fun onTabCounterClicked()
}
