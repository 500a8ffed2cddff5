// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.launch
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.MutableHeaders
import mozilla.components.concept.fetch.Request
import mozilla.components.concept.fetch.isSuccess
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * A foreground service that downloads with [httpClient] into the download's file, reports
 * progress to [store] and in a notification, and takes pause, resume, cancel and try-again
 * broadcasts (extra "downloadId").
 */
abstract class AbstractFetchDownloadService : Service() {
    abstract val httpClient: Client
    abstract val store: BrowserStore

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = ConcurrentHashMap<String, Job>()
    private val notificationIds = ConcurrentHashMap<String, Int>()
    // The downloads this service has handled, as it last reported them: a cancel that comes after
    // the download left the store (a deleted download) still finds its file.
    private val handled = ConcurrentHashMap<String, DownloadState>()
    // Keeps those in step with the store while they are in it (a renamed download's file).
    private val follower by lazy {
        store.observeManually { state -> handled.keys.forEach { id -> state.downloads[id]?.let { handled[id] = it } } }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getStringExtra(EXTRA_BROADCAST_DOWNLOAD_ID) ?: return
            val download = store.state.downloads[id] ?: handled[id] ?: return
            when (intent.action) {
                ACTION_PAUSE -> stop(download, DownloadState.Status.PAUSED)
                ACTION_CANCEL -> {
                    stop(download, DownloadState.Status.CANCELLED)
                    File(download.filePath).delete()
                }
                ACTION_RESUME -> start(download)
                ACTION_TRY_AGAIN -> start(download.copy(currentBytesCopied = 0))
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter().apply {
            addAction(ACTION_PAUSE)
            addAction(ACTION_RESUME)
            addAction(ACTION_CANCEL)
            addAction(ACTION_TRY_AGAIN)
        }
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        follower.resume()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val id = intent?.getStringExtra(EXTRA_DOWNLOAD_ID) ?: return START_NOT_STICKY
        val download = store.state.downloads[id] ?: return START_NOT_STICKY
        startForeground(notificationId(download), buildNotification(download))
        start(download)
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        follower.unsubscribe()
        scope.cancel()
        super.onDestroy()
    }

    private fun start(download: DownloadState) {
        jobs.remove(download.id)?.cancel()
        update(download.copy(status = DownloadState.Status.DOWNLOADING))
        jobs[download.id] = scope.launch { fetch(download.id) }
    }

    private fun stop(download: DownloadState, status: DownloadState.Status) {
        jobs.remove(download.id)?.cancel()
        update(download.copy(status = status))
        finishIfIdle()
    }

    /** Downloads (or resumes, from the bytes already on disk) the download [id]. */
    private suspend fun fetch(id: String) {
        val job = coroutineContext[Job]
        var download = store.state.downloads[id] ?: return
        val file = targetFile(download)
        download = download.copy(directoryPath = file.parent ?: download.directoryPath)
        val resumeFrom = if (file.exists() && download.currentBytesCopied > 0) file.length() else 0L
        val headers = MutableHeaders()
        download.userAgent?.let { headers["User-Agent"] = it }
        download.referrerUrl?.let { headers["Referer"] = it }
        if (resumeFrom > 0) headers["Range"] = "bytes=$resumeFrom-"
        try {
            httpClient.fetch(Request(download.url, headers = headers, private = download.private)).use { response ->
                if (!response.isSuccess) {
                    update(download.copy(status = DownloadState.Status.FAILED))
                    return
                }
                val append = resumeFrom > 0 && response.status == HTTP_PARTIAL
                val length = response.headers["Content-Length"]?.toLongOrNull()
                var copied = if (append) resumeFrom else 0L
                val total = download.contentLength ?: length?.let { it + copied }
                download = download.copy(contentLength = total, currentBytesCopied = copied)
                var lastReport = 0L
                response.body.useStream { input ->
                    FileOutputStream(file, append).use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        while (job?.isActive != false) {
                            val read = input.read(buffer)
                            // A paused or cancelled job writes nothing more.
                            if (read < 0 || job?.isActive == false) break
                            output.write(buffer, 0, read)
                            copied += read
                            val now = System.currentTimeMillis()
                            if (now - lastReport >= PROGRESS_INTERVAL_MS && job?.isActive != false) {
                                lastReport = now
                                download = download.copy(currentBytesCopied = copied)
                                update(download)
                            }
                        }
                    }
                }
                if (job?.isActive == false) return
                // A body that ends before its announced length is a broken download.
                val status = if (total != null && copied < total) DownloadState.Status.FAILED else DownloadState.Status.COMPLETED
                update(download.copy(currentBytesCopied = copied, contentLength = total ?: copied, status = status))
            }
        } catch (e: IOException) {
            // A paused or cancelled job keeps the status it was given.
            if (job?.isActive != false) update(download.copy(status = DownloadState.Status.FAILED))
        } finally {
            job?.let { jobs.remove(id, it) }
            finishIfIdle()
        }
    }

    /** The file to write: in the download's folder when it can be written, else in the app's own. */
    private fun targetFile(download: DownloadState): File {
        val folder = File(download.directoryPath)
        val usable = (folder.exists() || folder.mkdirs()) && folder.canWrite()
        val dir = if (usable) folder else getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir
        return File(dir, download.fileName ?: download.id)
    }

    private fun update(download: DownloadState) {
        handled[download.id] = download
        store.dispatch(DownloadAction.UpdateDownloadAction(download))
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            runCatching { NotificationManagerCompat.from(this).notify(notificationId(download), buildNotification(download)) }
        }
    }

    private fun finishIfIdle() {
        if (jobs.isEmpty()) {
            stopForeground(STOP_FOREGROUND_DETACH)
            stopSelf()
        }
    }

    private fun notificationId(download: DownloadState): Int =
        notificationIds.getOrPut(download.id) { download.notificationId ?: download.id.hashCode() }

    private fun buildNotification(download: DownloadState) =
        NotificationCompat.Builder(this, ensureChannel())
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(download.fileName ?: download.url)
            .setOnlyAlertOnce(true)
            .apply {
                val total = download.contentLength ?: 0L
                when (download.status) {
                    DownloadState.Status.DOWNLOADING, DownloadState.Status.INITIATED -> {
                        setOngoing(true)
                        setProgress(if (total > 0) 100 else 0, if (total > 0) (download.currentBytesCopied * 100 / total).toInt() else 0, total <= 0)
                        addAction(0, "Pause", broadcast(ACTION_PAUSE, download))
                        addAction(0, "Cancel", broadcast(ACTION_CANCEL, download))
                    }
                    DownloadState.Status.PAUSED -> {
                        addAction(0, "Resume", broadcast(ACTION_RESUME, download))
                        addAction(0, "Cancel", broadcast(ACTION_CANCEL, download))
                    }
                    DownloadState.Status.FAILED -> addAction(0, "Try again", broadcast(ACTION_TRY_AGAIN, download))
                    else -> setAutoCancel(true)
                }
            }
            .build()

    private fun broadcast(action: String, download: DownloadState): PendingIntent = PendingIntent.getBroadcast(
        this,
        (action + download.id).hashCode(),
        Intent(action).setPackage(packageName).putExtra(EXTRA_BROADCAST_DOWNLOAD_ID, download.id),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )

    private fun ensureChannel(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW))
            }
        }
        return CHANNEL_ID
    }

    companion object {
        const val EXTRA_DOWNLOAD_ID = "extra_download_id"
        const val EXTRA_DOWNLOAD_STATUS = "mozilla.components.feature.downloads.extras.DOWNLOAD_STATUS"
        const val EXTRA_BROADCAST_DOWNLOAD_ID = "downloadId"
        const val ACTION_PAUSE = "mozilla.components.feature.downloads.PAUSE"
        const val ACTION_RESUME = "mozilla.components.feature.downloads.RESUME"
        const val ACTION_CANCEL = "mozilla.components.feature.downloads.CANCEL"
        const val ACTION_TRY_AGAIN = "mozilla.components.feature.downloads.TRY_AGAIN"
        private const val CHANNEL_ID = "mozac.feature.downloads.generic"
        private const val BUFFER_SIZE = 8 * 1024
        private const val PROGRESS_INTERVAL_MS = 500L
        private const val HTTP_PARTIAL = 206

        /**
         * Opens the downloaded file of [download] in an app that shows its type; false when no
         * app can (or the file cannot be shared). Needs a FileProvider with authority
         * "<package>.feature.downloads.fileprovider" in the manifest.
         */
        @JvmStatic
        fun openFile(applicationContext: Context, download: DownloadState): Boolean {
            val file = File(download.filePath)
            val uri = try {
                FileProvider.getUriForFile(applicationContext, "${applicationContext.packageName}.feature.downloads.fileprovider", file)
            } catch (e: IllegalArgumentException) {
                return false
            }
            val type = download.contentType
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                ?: "*/*"
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return try {
                applicationContext.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }
    }
}
