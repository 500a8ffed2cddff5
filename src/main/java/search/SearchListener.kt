package search

/** Hears the search field: the text typed, and the search being left. */
interface SearchListener {
    fun onQueryChanged(text: String)

    fun onDismiss()
}
