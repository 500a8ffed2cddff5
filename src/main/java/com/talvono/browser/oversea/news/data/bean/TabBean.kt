package com.talvono.browser.oversea.news.data.bean

/**
 * A news channel as the app backend lists it. A [top] channel is pinned: it keeps its place at
 * the head of the list and is always shown.
 */
data class TabBean(val title: String, val top: Boolean)
