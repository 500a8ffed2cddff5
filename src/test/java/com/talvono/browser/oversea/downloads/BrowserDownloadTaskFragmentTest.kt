package com.talvono.browser.oversea.downloads

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selverel.browser.lite.R
import com.sun.net.httpserver.HttpServer
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.content.DownloadState
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A file link on a page starts a download through the start dialog; its task screen shows it,
 * pauses it and resumes it to the end, and opens it.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserDownloadTaskFragmentTest {
    private lateinit var activity: HomeActivity
    private val body = ByteArray(256 * 1024) { it.toByte() }
    private val paused = CountDownLatch(1)

    /** Serves the file; the first fetch stops after a quarter until the download is paused. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/big.bin") { exchange ->
            val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            exchange.sendResponseHeaders(if (from > 0) 206 else 200, (body.size - from).toLong())
            exchange.responseBody.use {
                if (from == 0) {
                    it.write(body, 0, body.size / 4)
                    it.flush()
                    paused.await(10, TimeUnit.SECONDS)
                    exchange.close()
                } else {
                    it.write(body, from, body.size - from)
                }
            }
        }
        start()
    }

    @Before
    fun start() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
    }

    @After
    fun stop() {
        paused.countDown()
        server.stop(0)
    }

    private val store get() = activity.components.core.store

    private fun settle(until: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aPageLinkStartsThroughTheDialogAndTheTaskScreenPausesAndResumesItToTheEnd() {
        val url = "http://127.0.0.1:${server.address.port}/big.bin"
        activity.openToBrowserAndLoad("http://127.0.0.1:${server.address.port}/page.html", true, BrowserDirection.FromGlobal)
        settle { true }
        // What the WebView does with a link to a file it does not show.
        val webView = (store.state.selectedTab!!.engineState.engineSession as SystemEngineSession).webView
        shadowOf(webView).downloadListener.onDownloadStart(url, "ua", null, "application/octet-stream", body.size.toLong())
        settle { true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { true }

        assertEquals(R.id.browserDownloadTaskFragment, activity.navHost.navController.currentDestination?.id)
        val id = store.state.downloads.values.single().id
        val screen = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("big.bin", screen.findViewById<TextView>(R.id.filename).text.toString())
        assertEquals("0.25 MB", screen.findViewById<TextView>(R.id.file_size).text.toString())

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        settle { store.state.downloads[id]!!.currentBytesCopied > 0 }

        screen.findViewById<android.view.View>(R.id.progress).performClick()
        settle { store.state.downloads[id]!!.status == DownloadState.Status.PAUSED }
        assertEquals(DownloadState.Status.PAUSED, store.state.downloads[id]!!.status)
        paused.countDown()

        screen.findViewById<android.view.View>(R.id.progress).performClick()
        settle { store.state.downloads[id]!!.status == DownloadState.Status.COMPLETED }
        val done = store.state.downloads[id]!!
        assertEquals(DownloadState.Status.COMPLETED, done.status)
        assertEquals(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).path, File(done.filePath).parent)
        assertArrayEquals(body, File(done.filePath).readBytes())

        // Open hands the file to a viewer; back shows the page, the start dialog gone.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        screen.findViewById<android.view.View>(R.id.progress).performClick()
        val viewer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "content", viewer.action to viewer.data!!.scheme)
        activity.onBackPressedDispatcher.onBackPressed()
        settle { true }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
