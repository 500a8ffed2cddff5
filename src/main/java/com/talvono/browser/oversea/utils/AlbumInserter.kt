package com.talvono.browser.oversea.utils

import androidx.fragment.app.j_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlbumInserter {
    /**
     * Callers may call this from the main thread, since the work runs on IO.
     */
    suspend fun insertPic2Album(context: j_2, file: File, displayName: String): Any? {
        return withContext(Dispatchers.IO) {
            insertPic2AlbumBody(context, file, displayName, false)
        }
    }
}
