package com.talvono.browser.oversea.search

/**
 * What the search field tells its screen: the text changed, it was submitted, back was pressed.
 */
interface SearchInteractor {
    fun onTextChanged(text: String)

    fun onSearch(text: String)

    fun onBackPressed()
}
