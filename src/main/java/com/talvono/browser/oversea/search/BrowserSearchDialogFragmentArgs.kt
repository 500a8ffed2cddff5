package com.talvono.browser.oversea.search

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The search dialog's arguments: the tab it searches from, text pasted into it, the id of the
 * engine to search with.
 */
data class BrowserSearchDialogFragmentArgs(
    val sessionId: String? = null,
    val pastedText: String? = null,
    val searchEngine: String? = null,
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putString("session_id", sessionId)
        putString("pastedText", pastedText)
        putString("search_engine", searchEngine)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BrowserSearchDialogFragmentArgs(
            bundle.getString("session_id"),
            bundle.getString("pastedText"),
            bundle.getString("search_engine"),
        )
    }
}
