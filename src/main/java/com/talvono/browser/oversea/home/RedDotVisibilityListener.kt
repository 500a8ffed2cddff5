package com.talvono.browser.oversea.home

import androidx.core.view.isVisible
import com.talvono.browser.oversea.view.menu.MenuButton

private typealias RedDotVisibilityListener = (Boolean) -> Unit

/**
 * True shows the menu button's red dot, false hides it.
 */
@Suppress("FunctionName")
private fun RedDotVisibilityListener(fragment: HomeFragment): RedDotVisibilityListener = {
    (fragment.binding.bottomBar.content.menuButton as MenuButton).binding.redDot.isVisible = it
}
