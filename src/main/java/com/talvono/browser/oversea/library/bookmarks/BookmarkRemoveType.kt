package com.talvono.browser.oversea.library.bookmarks

/** How nodes are removed: one bookmark, several picked nodes, or a folder with all in it. */
enum class BookmarkRemoveType { SINGLE, MULTIPLE, FOLDER }
