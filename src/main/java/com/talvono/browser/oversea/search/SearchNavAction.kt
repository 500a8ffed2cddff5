package com.talvono.browser.oversea.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverel.browser.lite.R

/**
 * Opens the search dialog (see [BrowserSearchDialogFragmentArgs]).
 */
data class SearchNavAction(
    val sessionId: String?,
    val pastedText: String?,
    val searchEngine: String?,
) : NavDirections {
    override val actionId: Int = R.id.action_global_search_dialog

    override val arguments: Bundle
        get() = BrowserSearchDialogFragmentArgs(sessionId, pastedText, searchEngine).toBundle()
}
