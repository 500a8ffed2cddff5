package com.talvono.browser.oversea.search.suggestion

object ObserverListProvider : () -> MutableList<Pair<String, (String) -> Unit>> {

    override fun invoke(): MutableList<Pair<String, (String) -> Unit>> {
        // Each call returns a new, empty mutable list for the caller to fill.
        val list = mutableListOf<Pair<String, (String) -> Unit>>()

        return list
    }

}
