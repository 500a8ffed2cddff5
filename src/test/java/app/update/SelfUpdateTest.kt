package app.update

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import app.meta.MetaDataReader
import app.update2.UpdatePreferences
import app.update3.UpdateMonitor
import com.liulishuo.okdownload.OkDownloadProvider
import com.selverel.browser.lite.R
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs

/**
 * The self-update against the update server's stand-in: the query offers version 2, "Update now"
 * downloads it, and the MD5 decides between the installer and the damaged-file notice.
 */
@RunWith(RobolectricTestRunner::class)
class SelfUpdateTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        UpdateServerStandIn.ensureStarted()
        // The app's manifest provider hands OkDownload its context; Robolectric does not start it.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        UpdateServerStandIn.packageFile.writeText("version 2")
        UpdateMonitor.instance = null
        UpdateSelfManager.sInstance = null
        // Room for the download (Robolectric's file systems report none by default).
        ShadowStatFs.registerStats(app.filesDir, 1000, 1000, 1000)
        UpdatePreferences.newInfoPrefs = null
        MetaDataReader.updateUrls.clear()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString("UPDATESELF_UPDATEURL", UpdateServerStandIn.url)
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /** The query finds version 2 and offers it; tapping "Update now" starts the download in the service. */
    private fun queryAndTapUpdateNow() {
        UpdateSelfManager.getInstance(app).handleIntent(Intent().putExtra("startFlag", 1005))
        waitFor { UpdatePreferences.getPreferences(app).getBoolean("first_enter", false) }
        assertEquals(2, UpdatePreferences.getUpdateConfig(app)!!.versionCode)
        assertEquals(1, shadowOf(notifications).allNotifications.size)
        app.sendBroadcast(Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedService
        assertEquals(UpdateSelfService::class.java.name, start.component!!.className)
        Robolectric.buildService(UpdateSelfService::class.java, start).create().startCommand(0, 1)
    }

    @Test
    fun aDownloadWithTheRightMd5OpensTheInstaller() {
        queryAndTapUpdateNow()
        val started = mutableListOf<Intent>()
        waitFor {
            started += generateSequence { shadowOf(app).nextStartedActivity }
            started.any { it.action == Intent.ACTION_VIEW }
        }
        val install = started.first { it.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("${app.packageName}.update", install.data!!.authority)
        assertEquals("version 2", UpdatePreferences.getFile(app, UpdatePreferences.getDownloadInfo(app)!!.fileName).readText())
    }

    @Test
    fun aDownloadWithAWrongMd5IsRejected() {
        queryAndTapUpdateNow()
        // The server now serves other bytes than the ones whose MD5 it announced.
        UpdateServerStandIn.packageFile.writeText("damaged!!")
        val damaged = app.getString(R.string.updateself_downloaded_file_error)
        waitFor {
            shadowOf(notifications).allNotifications.any { shadowOf(it).contentText == damaged }
        }
        // No installer: the only activities started are the update's own dialogs.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.none { it.action == Intent.ACTION_VIEW })
        assertFalse(UpdatePreferences.getFile(app, UpdatePreferences.getDownloadInfo(app)!!.tempFileName).exists())
    }
}
