package com.talvono.browser.oversea.library.history

/** A visit (of the page at [url], at [visitedAt]) that is being deleted. */
data class HistoryItem(val url: String, val visitedAt: Long)
