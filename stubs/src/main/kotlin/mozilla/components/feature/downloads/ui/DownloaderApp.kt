// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads.ui

import android.content.pm.ResolveInfo

/** An app that can download [url] instead of the browser. */
data class DownloaderApp(
    val name: String,
    val resolver: ResolveInfo,
    val packageName: String,
    val activityName: String,
    val url: String,
    val contentType: String?,
)
