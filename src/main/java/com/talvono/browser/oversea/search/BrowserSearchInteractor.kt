package com.talvono.browser.oversea.search

import com.talvono.browser.oversea.BrowserDirection
import mozilla.components.concept.engine.EngineSession

/**
 * Handles the search dialog's input: typing updates the query; a submitted text, a picked bookmark
 * or suggestion, an earlier input or the pasted clipboard loads in the browser (a url as is, other
 * text as a search with the chosen engine), in the dialog's tab or, with none, a new one.
 */
class BrowserSearchInteractor(private val dependencies: BrowserAwesomeBarDependencies) : SearchInteractor {

    override fun onTextChanged(text: String) {
        dependencies.fragmentStore.dispatch(SearchFragmentAction.UpdateQuery(text))
    }

    override fun onSearch(text: String) {
        dependencies.onSearchStarted()
        dependencies.hideKeyboard()
        dependencies.activity.openToBrowserAndLoad(
            text,
            newTab = dependencies.fragmentStore.state.tabId == null,
            from = BrowserDirection.FromBrowserSearchDialog,
        )
        dependencies.dismissDialog()
    }

    override fun onBackPressed() {
        dependencies.dismissDialogAndGoBack()
    }

    fun loadUrl(url: String, flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none()) = onSearch(url)

    fun search(searchTerms: String) = onSearch(searchTerms)
}
