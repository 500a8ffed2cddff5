package com.talvono.browser.oversea.library.browserdownloads

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selverel.browser.lite.R
import com.sun.net.httpserver.HttpServer
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.downloads.DownloadService
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.state.content.DownloadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import app.download.RenameDownloadDialog
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The downloads list as a user meets it: a download from a page's server is listed, retried, deleted. */
@RunWith(RobolectricTestRunner::class)
class BrowserDownloadFragmentTest {
    private lateinit var controller: ActivityController<HomeActivity>
    private val activity get() = controller.get()
    private val failuresLeft = AtomicInteger(0)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/report.txt") { exchange ->
            val body = "report body".toByteArray()
            if (failuresLeft.getAndDecrement() > 0) {
                exchange.sendResponseHeaders(500, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        start()
    }

    @Before
    fun start() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        // The app reads the preferences it opened first in this JVM, which may be an earlier test's.
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        settle { true }
    }

    @After
    fun stop() = server.stop(0)

    private val store get() = activity.components.core.store

    private fun settle(until: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /** Runs the download service the app asked for (Robolectric does not start services itself). */
    private fun runStartedService(id: String) {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadService::class.java.name, intent.component!!.className)
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        settle { store.state.downloads[id]!!.status.let { it != DownloadState.Status.INITIATED && it != DownloadState.Status.DOWNLOADING } }
    }

    private fun rows(list: RecyclerView, count: Int): List<View> {
        settle { list.adapter?.itemCount == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun aFailedDownloadIsRetriedFromItsRowThenDeletedWithItsMenu() {
        failuresLeft.set(1)
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val download = DownloadState("http://127.0.0.1:${server.address.port}/report.txt", fileName = "report.txt", directoryPath = folder.path)
        store.dispatch(DownloadAction.AddDownloadAction(download))
        BrowserDownloadFragment.sendDownloadAction(activity, "mozilla.components.feature.downloads.TRY_AGAIN", download.id)
        runStartedService(download.id)
        assertEquals(DownloadState.Status.FAILED, store.state.downloads[download.id]!!.status)

        activity.navHost.navController.navigate(R.id.action_global_browserDownloadsFragment)
        settle { true }
        val list = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        val row = rows(list, 1).single()
        assertEquals("report.txt", row.findViewById<TextView>(R.id.filename).text.toString())

        // The failed row's status icon tries again; the server now serves the file.
        row.findViewById<View>(R.id.status).performClick()
        runStartedService(download.id)
        val done = store.state.downloads[download.id]!!
        assertEquals(DownloadState.Status.COMPLETED, done.status)
        assertEquals("report body", File(done.filePath).readText())

        // The completed row's status icon opens its menu; Delete asks, then removes it from the list.
        rows(list, 1).single().findViewById<View>(R.id.status).performClick()
        settle { true }
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_delete))
        settle { true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.positive)!!.performClick()
        settle { download.id !in store.state.downloads && list.adapter?.itemCount == 0 }
        assertFalse(download.id in store.state.downloads)
        assertFalse(File(done.filePath).exists())
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(activity.findViewById<View>(R.id.downloads_empty_view).visibility == View.VISIBLE)
    }

    @Test
    fun tappingACompletedDownloadWhoseFileIsGoneDownloadsItAgain() {
        val download = DownloadState("http://127.0.0.1:${server.address.port}/report.txt", fileName = "gone.txt",
            directoryPath = activity.cacheDir.path, status = DownloadState.Status.COMPLETED, contentLength = 11)
        store.dispatch(DownloadAction.AddDownloadAction(download))
        activity.navHost.navController.navigate(R.id.action_global_browserDownloadsFragment)
        settle { true }
        val list = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)

        rows(list, 1).single().performClick()

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadService::class.java.name, intent.component!!.className)
        assertEquals(download.id, intent.getStringExtra("extra_download_id"))
    }

    @Test
    fun downloadsGoneInOneUpdateLeaveTheOthersListed() {
        listOf("a.txt", "b.txt", "c.txt").forEach {
            store.dispatch(DownloadAction.AddDownloadAction(DownloadState("http://127.0.0.1:${server.address.port}/$it",
                fileName = it, directoryPath = activity.cacheDir.path, status = DownloadState.Status.COMPLETED)))
        }
        activity.navHost.navController.navigate(R.id.action_global_browserDownloadsFragment)
        settle { true }
        val list = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val names = rows(list, 3).map { it.findViewById<TextView>(R.id.filename).text.toString() }

        // The user leaves the app; meanwhile the first and the last download go.
        controller.pause().stop()
        listOf(names.first(), names.last()).forEach { name ->
            store.dispatch(DownloadAction.RemoveDownloadAction(store.state.downloads.values.single { it.fileName == name }.id))
        }
        controller.start().resume()
        assertEquals(listOf(names[1]), rows(list, 1).map { it.findViewById<TextView>(R.id.filename).text.toString() })
    }

    /** The list with a completed download of [file]. */
    private fun listWith(file: File): RecyclerView {
        store.dispatch(DownloadAction.AddDownloadAction(DownloadState("http://127.0.0.1:${server.address.port}/${file.name}",
            fileName = file.name, directoryPath = file.parent, status = DownloadState.Status.COMPLETED, contentLength = file.length())))
        activity.navHost.navController.navigate(R.id.action_global_browserDownloadsFragment)
        settle { true }
        return activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.recycler_view)
    }

    /** Picks Rename in the row's menu, types [to] and confirms. */
    private fun rename(list: RecyclerView, to: String) {
        rows(list, 1).single().findViewById<View>(R.id.status).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_rename))
        val dialog = ShadowDialog.getLatestDialog() as RenameDownloadDialog
        dialog.binding.inputEdit.setText(to)
        dialog.binding.confirm.performClick()
        settle { true }
    }

    @Test
    fun renamingFromTheRowMenuRenamesTheFileAndItsEntry() {
        val file = File(activity.cacheDir, "notes.txt").apply { writeText("notes") }

        rename(listWith(file), "kept notes.txt")

        val renamed = File(activity.cacheDir, "kept notes.txt")
        assertEquals("notes", renamed.readText())
        assertFalse(file.exists())
        assertEquals("kept notes.txt", store.state.downloads.values.single().fileName)
        assertEquals("kept notes.txt", activity.findViewById<TextView>(R.id.filename).text.toString())
    }

    @Test
    fun aTakenNameIsRefused() {
        val file = File(activity.cacheDir, "a.txt").apply { writeText("a") }
        File(activity.cacheDir, "b.txt").writeText("b")

        val list = listWith(file)
        rename(list, "b.txt")

        assertEquals("a", file.readText())
        assertEquals("b", File(activity.cacheDir, "b.txt").readText())
        assertEquals("a.txt", store.state.downloads.values.single().fileName)
        assertEquals(activity.getString(R.string.browser_rename_download_filename_taken), ShadowToast.getTextOfLatestToast())
    }
}
