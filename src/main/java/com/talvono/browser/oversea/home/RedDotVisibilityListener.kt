/*
 * Builds a listener that shows or hides the secondary view on the menu button in the home bottom
 * bar.
 */
package com.talvono.browser.oversea.home

import androidx.core.view.isVisible
import com.talvono.browser.oversea.view.menu.MenuButton

typealias RedDotVisibilityListener = (Boolean) -> Unit

/**
 * The listener throws if the fragment's binding is null.
 */
@Suppress("FunctionName")
fun RedDotVisibilityListener(fragment: HomeFragment): RedDotVisibilityListener = {
    (fragment.binding!!.bottomBar.binding.menuButton as MenuButton).binding.secondaryView.isVisible = it
}
