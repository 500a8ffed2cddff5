// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads

import android.content.Context
import android.util.AtomicFile
import mozilla.components.browser.state.state.content.DownloadState
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException

/** Keeps the (non-private) downloads in a JSON file in the app's files. */
class DownloadStorage(context: Context) {
    private val file = AtomicFile(File(context.filesDir, "mozac_downloads.json"))

    /** The saved downloads; empty when none or unreadable. */
    @Synchronized
    fun getDownloadsList(): List<DownloadState> {
        val text = try {
            String(file.readFully(), Charsets.UTF_8)
        } catch (e: IOException) {
            return emptyList()
        }
        val array = try {
            JSONArray(text)
        } catch (e: org.json.JSONException) {
            return emptyList()
        }
        return (0 until array.length()).mapNotNull { read(array.getJSONObject(it)) }
    }

    @Synchronized
    fun add(download: DownloadState) = write(getDownloadsList().filter { it.id != download.id } + download)

    @Synchronized
    fun update(download: DownloadState) = write(getDownloadsList().map { if (it.id == download.id) download else it })

    @Synchronized
    fun remove(downloadId: String) = write(getDownloadsList().filter { it.id != downloadId })

    @Synchronized
    fun removeAllDownloads() = write(emptyList())

    private fun write(downloads: List<DownloadState>) {
        val array = JSONArray()
        downloads.forEach { array.put(toJson(it)) }
        val stream = try {
            file.startWrite()
        } catch (e: IOException) {
            return
        }
        try {
            stream.write(array.toString().toByteArray(Charsets.UTF_8))
            file.finishWrite(stream)
        } catch (e: IOException) {
            file.failWrite(stream)
        }
    }

    private fun toJson(download: DownloadState) = JSONObject().apply {
        put("id", download.id)
        put("url", download.url)
        put("fileName", download.fileName)
        put("contentType", download.contentType)
        put("contentLength", download.contentLength)
        put("currentBytesCopied", download.currentBytesCopied)
        put("status", download.status.id)
        put("userAgent", download.userAgent)
        put("destinationDirectory", download.destinationDirectory)
        put("directoryPath", download.directoryPath)
        put("referrerUrl", download.referrerUrl)
        put("createdTime", download.createdTime)
    }

    private fun read(json: JSONObject): DownloadState? {
        val id = json.optString("id").takeIf { it.isNotEmpty() } ?: return null
        fun text(key: String) = if (json.isNull(key)) null else json.optString(key)
        return DownloadState(
            url = json.optString("url"),
            fileName = text("fileName"),
            contentType = text("contentType"),
            contentLength = if (json.isNull("contentLength")) null else json.optLong("contentLength"),
            currentBytesCopied = json.optLong("currentBytesCopied"),
            status = DownloadState.Status.fromId(json.optInt("status")) ?: DownloadState.Status.FAILED,
            userAgent = text("userAgent"),
            destinationDirectory = json.optString("destinationDirectory"),
            directoryPath = json.optString("directoryPath"),
            referrerUrl = text("referrerUrl"),
            id = id,
            createdTime = json.optLong("createdTime"),
        )
    }

    companion object {
        /** Whether two downloads differ in what is saved. */
        fun isSameDownload(first: DownloadState, second: DownloadState): Boolean =
            first.copy(notificationId = null, sessionId = null) == second.copy(notificationId = null, sessionId = null)
    }
}
