// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Brings the saved downloads back into the store when the (process) lifecycle is created. */
class DownloadLifecycleObserver(private val useCases: DownloadsUseCases) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        useCases.restoreDownloads()
    }
}
