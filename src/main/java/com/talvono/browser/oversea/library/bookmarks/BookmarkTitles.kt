package com.talvono.browser.oversea.library.bookmarks

import android.content.Context
import com.selverel.browser.lite.R
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkRoot

/** The title shown for a folder: the fixed mobile root reads "Bookmarks". */
fun BookmarkNode.friendlyTitle(context: Context): String? =
    if (guid == BookmarkRoot.Mobile.id) context.getString(R.string.library_bookmarks) else title
