package com.talvono.browser.oversea.downloads

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the download task screen: the id of the download it shows. */
data class DownloadTaskArgs(val downloadId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadTaskArgs =
            DownloadTaskArgs(requireNotNull(bundle.getString("downloadId")) { "Required argument \"downloadId\" is missing" })
    }
}
