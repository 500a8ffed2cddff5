// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads.manager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.downloads.AbstractFetchDownloadService
import mozilla.components.lib.state.Store
import kotlin.reflect.KClass

/** Called when a download stops: completed, failed, paused or cancelled. */
typealias onDownloadStopped = (DownloadState, String, DownloadState.Status) -> Unit

/** Starts downloads and tells when they stop. */
interface DownloadManager {
    /** The Android permissions a download needs. */
    val permissions: Array<String>

    var onDownloadStopped: onDownloadStopped

    /** Starts [download]; returns its id, or null when it could not start. */
    fun download(download: DownloadState, cookie: String = ""): String?

    /** Starts a failed or cancelled download again. */
    fun tryAgain(downloadId: String)

    fun unregisterListeners() = Unit
}

/**
 * Downloads through [service] (a subclass of [AbstractFetchDownloadService]), watching the
 * store to tell when a download stops.
 */
class FetchDownloadManager<T : AbstractFetchDownloadService>(
    private val applicationContext: Context,
    private val store: BrowserStore,
    private val service: KClass<T>,
) : DownloadManager {
    override var onDownloadStopped: onDownloadStopped = { _, _, _ -> }

    private var subscription: Store.Subscription<*, *>? = null
    private var lastStatus = mutableMapOf<String, DownloadState.Status>()

    override val permissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            emptyArray()
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    override fun download(download: DownloadState, cookie: String): String? {
        if (!permissions.all { ContextCompat.checkSelfPermission(applicationContext, it) == android.content.pm.PackageManager.PERMISSION_GRANTED }) {
            return null
        }
        watch()
        store.dispatch(DownloadAction.AddDownloadAction(download))
        startService(download.id, DownloadState.Status.INITIATED)
        return download.id
    }

    override fun tryAgain(downloadId: String) {
        val download = store.state.downloads[downloadId] ?: return
        watch()
        store.dispatch(DownloadAction.UpdateDownloadAction(download.copy(currentBytesCopied = 0, status = DownloadState.Status.INITIATED)))
        startService(downloadId, DownloadState.Status.INITIATED)
    }

    override fun unregisterListeners() {
        subscription?.unsubscribe()
        subscription = null
    }

    private fun startService(downloadId: String, status: DownloadState.Status) {
        val intent = Intent(applicationContext, service.java)
            .putExtra(AbstractFetchDownloadService.EXTRA_DOWNLOAD_ID, downloadId)
            .putExtra(AbstractFetchDownloadService.EXTRA_DOWNLOAD_STATUS, status)
        ContextCompat.startForegroundService(applicationContext, intent)
    }

    /** Tells [onDownloadStopped] each time a download reaches a stopped status. */
    private fun watch() {
        if (subscription != null) return
        lastStatus = store.state.downloads.mapValuesTo(mutableMapOf()) { it.value.status }
        subscription = store.observeManually { state ->
            state.downloads.values.forEach { download ->
                val previous = lastStatus[download.id]
                lastStatus[download.id] = download.status
                if (previous != download.status && download.status in STOPPED) {
                    onDownloadStopped(download, download.id, download.status)
                }
            }
        }.also { it.resume() }
    }

    private companion object {
        val STOPPED = setOf(
            DownloadState.Status.COMPLETED,
            DownloadState.Status.FAILED,
            DownloadState.Status.PAUSED,
            DownloadState.Status.CANCELLED,
        )
    }
}
