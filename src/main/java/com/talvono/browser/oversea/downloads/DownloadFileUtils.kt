package com.talvono.browser.oversea.downloads

import android.content.Context
import mozilla.components.browser.state.state.content.DownloadState

/** Where a download's file lies, and whether it is an Android package. */
object DownloadFileUtils {
    /** The downloaded file's path: the download's folder and file name. */
    @JvmStatic
    fun getFilePath(context: Context, state: DownloadState): String = state.filePath

    /** An APK by its content type or its file name's extension. */
    @JvmStatic
    fun isApk(state: DownloadState): Boolean =
        state.contentType == "application/vnd.android.package-archive" ||
            state.fileName.orEmpty().endsWith(".apk", ignoreCase = true)
}
