// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state.content

import android.os.Environment
import java.io.File
import java.util.UUID

/** A download: what is fetched, to where, and how far it got. */
data class DownloadState(
    val url: String,
    val fileName: String? = null,
    val contentType: String? = null,
    val contentLength: Long? = null,
    val currentBytesCopied: Long = 0,
    val status: Status = Status.INITIATED,
    val userAgent: String? = null,
    val destinationDirectory: String = Environment.DIRECTORY_DOWNLOADS,
    // The public folder in the external storage, as getExternalStoragePublicDirectory is on a device
    // (Robolectric's lies outside the storage, so no FileProvider root would hold its files).
    val directoryPath: String = File(Environment.getExternalStorageDirectory(), destinationDirectory).path,
    val referrerUrl: String? = null,
    val skipConfirmation: Boolean = false,
    val openInApp: Boolean = false,
    val id: String = UUID.randomUUID().toString(),
    val sessionId: String? = null,
    val private: Boolean = false,
    val createdTime: Long = System.currentTimeMillis(),
    val notificationId: Int? = null,
) {
    /** Where the file is (or will be) on disk. */
    val filePath: String get() = directoryPath + File.separatorChar + fileName

    /** The stages of a download. */
    enum class Status(val id: Int) {
        INITIATED(1), DOWNLOADING(2), PAUSED(3), CANCELLED(4), FAILED(5), COMPLETED(6);

        companion object {
            fun fromId(id: Int): Status? = values().firstOrNull { it.id == id }
        }
    }
}
