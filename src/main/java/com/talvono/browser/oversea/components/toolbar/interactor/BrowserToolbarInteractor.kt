package com.talvono.browser.oversea.components.toolbar.interactor

import com.talvono.browser.oversea.components.toolbar.DefaultBrowserToolbarController
import com.talvono.browser.oversea.components.toolbar.DefaultBrowserToolbarMenuController
import com.talvono.browser.oversea.components.toolbar.ToolbarAction
import mozilla.components.browser.state.store.BrowserStore

/**
 * Hands the browser bars' taps to their controllers: page actions to [menuController], the
 * others to [controller].
 */
class BrowserToolbarInteractor(
    private val store: BrowserStore,
    private val controller: DefaultBrowserToolbarController,
    private val menuController: DefaultBrowserToolbarMenuController,
) : BottomBarInteractor {

    override fun onMenuItemTapped(item: ToolbarAction) {
        menuController.handleToolbarItemInteraction(item)
    }

    override fun onHomeClicked() {
        controller.handleHomeButtonClick()
    }

    override fun onMenuClicked() {
        controller.handleMenuClick()
    }

    override fun onTabCounterClicked() {
        controller.handleTabCounterClick()
    }
}
