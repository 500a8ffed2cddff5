/*
 * Builds a click callback that navigates from the home destination to the shortcut editing screen
 * through a global action.
 */
package com.talvono.browser.oversea.home

import androidx.navigation.ActionOnlyNavDirections
import navigation.navigate
import com.selverel.browser.lite.R

@Suppress("FunctionName")
private fun OpenEditShortcutsAction(fragment: HomeFragment): () -> Unit = {
    val directions = ActionOnlyNavDirections(R.id.action_global_editShortcutsFragment)
    fragment.navigate(R.id.homeFragment, directions)
}
