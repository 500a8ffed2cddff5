/*
 * Receives a theme choice and dispatches UpdateTheme to the browser store only when it differs
 * from the theme that matches the fragment's browsing mode.
 */
package com.talvono.browser.oversea.home

import appstate.ThemeManipulationAction
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.ext.components
import theme.Theme

private class HomeFragmentOnCreateView1(
    private val fragment: HomeFragment,
) : (Theme) -> Unit {
    override fun invoke(theme: Theme) {
        // Normal maps to Theme.Normal and Private to Theme.Private. For example, choosing Private
        // while in Normal mode dispatches an update, while choosing Normal does nothing.
        val currentTheme = when (fragment.browsingModeManager.mode) {
            BrowsingMode.Normal -> Theme.Normal
            BrowsingMode.Private -> Theme.Private
        }
        // Only switch when the chosen theme differs from the current browsing mode.
        if (theme != currentTheme) {
            // requireContext throws if the fragment is not attached when this runs.
            fragment.requireContext().components.browserStore.dispatch(ThemeManipulationAction.UpdateTheme(theme))
        }
    }
}
