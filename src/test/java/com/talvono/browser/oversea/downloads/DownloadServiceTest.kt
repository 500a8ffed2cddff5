package com.talvono.browser.oversea.downloads

import android.content.Intent
import android.os.Environment
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.talvono.browser.oversea.browser.BrowserTestApplication
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.feature.downloads.AbstractFetchDownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress

/** The browser's download service fetches a file from a page's server into the downloads folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserTestApplication::class)
class DownloadServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = app.components.core.store
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/file.txt") { exchange ->
            val body = "downloaded text".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun download(path: String): DownloadState {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val download = DownloadState("http://127.0.0.1:${server.address.port}$path", fileName = "file.txt", directoryPath = folder.path)
        store.dispatch(DownloadAction.AddDownloadAction(download))
        val intent = Intent(app, DownloadService::class.java).putExtra(AbstractFetchDownloadService.EXTRA_DOWNLOAD_ID, download.id)
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        while (store.state.downloads[download.id]!!.status in setOf(DownloadState.Status.INITIATED, DownloadState.Status.DOWNLOADING) &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return store.state.downloads[download.id]!!
    }

    @Test
    fun aServedFileIsWrittenToTheDownloadsFolder() {
        val done = download("/file.txt")

        assertEquals(DownloadState.Status.COMPLETED, done.status)
        assertEquals("downloaded text", File(done.filePath).readText())
    }

    @Test
    fun aMissingFileFailsTheDownload() {
        assertEquals(DownloadState.Status.FAILED, download("/missing.txt").status)
    }
}
