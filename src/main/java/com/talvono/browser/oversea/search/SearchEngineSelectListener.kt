package com.talvono.browser.oversea.search

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.talvono.browser.oversea.components.searchUseCases
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.search.SearchEngine

internal class SearchEngineSelectListener(private val popupWindow: PopupWindow,
                                          private val searchEngine: SearchEngine,
                                          private val context: Context): (View, Int, SearchEngine) -> Unit {

    override fun invoke(view: View, position: Int, data: SearchEngine) {
        // The popup closes on every pick, even when the engine does not change.
        popupWindow.dismiss()
        // Only a pick whose id differs from the current engine's id is passed to the use case.
        if (searchEngine.id != data.id) {
            context.components.useCases.searchUseCases.selectSearchEngine(data)
        }
    }
}
