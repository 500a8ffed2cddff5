package com.talvono.browser.oversea.utils

import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlbumInserter {
    /**
     * Callers may call this from the main thread, since the work runs on IO.
     */
    suspend fun insertPic2Album(context: FragmentActivity, file: File, displayName: String): Any? {
        return withContext(Dispatchers.IO) {
            insertPic2AlbumBody(displayName, file, context, false)
        }
    }
}

/**
 * Puts the PNG [file] into the pictures album under [displayName]; the album's uri, or null when
 * the insert fails.
 */
suspend fun FragmentActivity.insertPng2Album(file: File, displayName: String): Any? =
    AlbumInserter.insertPic2Album(this, file, displayName)
