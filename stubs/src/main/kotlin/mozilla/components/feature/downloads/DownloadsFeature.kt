// Stand-in for Mozilla Android Components feature-downloads, written from the app's calls.
package mozilla.components.feature.downloads

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.downloads.manager.DownloadManager
import mozilla.components.feature.downloads.manager.onDownloadStopped
import mozilla.components.feature.downloads.ui.DownloaderApp
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.OnNeedToRequestPermissions
import mozilla.components.support.base.feature.PermissionsFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/** The file name shown in the download dialog. */
@JvmInline value class Filename(val value: String)

/** The size shown in the download dialog (bytes; 0 when unknown). */
@JvmInline value class ContentSize(val value: Long)

/** Starts the download under the file name given. */
@JvmInline value class PositiveActionCallback(val value: (String) -> Unit)

/** Drops the download. */
@JvmInline value class NegativeActionCallback(val value: () -> Unit)

/** The other apps that can download the file. */
@JvmInline value class ThirdPartyDownloaderApps(val value: List<DownloaderApp>)

/** Called with the app chosen to download. */
@JvmInline value class ThirdPartyDownloaderAppChosenCallback(val value: (DownloaderApp) -> Unit)

/**
 * Takes the download that a page of [tabId] (the selected tab when null) asks for: asks for the
 * permissions it needs, offers other apps that can download it (when
 * [shouldForwardToThirdParties]) or the browser's own dialog, then starts it with
 * [downloadManager], or drops it.
 */
class DownloadsFeature(
    private val applicationContext: Context,
    private val store: BrowserStore,
    private val useCases: DownloadsUseCases,
    override val onNeedToRequestPermissions: OnNeedToRequestPermissions = { },
    private val downloadManager: DownloadManager,
    private val tabId: String? = null,
    private val fragmentManager: FragmentManager? = null,
    private val promptsStyling: PromptsStyling? = null,
    private val shouldForwardToThirdParties: () -> Boolean = { false },
    private val customFirstPartyDownloadDialog:
        ((String, Filename, ContentSize, PositiveActionCallback, NegativeActionCallback) -> Unit)? = null,
    private val customThirdPartyDownloadDialog:
        ((ThirdPartyDownloaderApps, ThirdPartyDownloaderAppChosenCallback, NegativeActionCallback) -> Unit)? = null,
) : LifecycleAwareFeature, PermissionsFeature {

    /** How the browser's own download dialog looks. */
    data class PromptsStyling(
        val gravity: Int = Gravity.BOTTOM,
        val shouldWidthMatchParent: Boolean = true,
        @ColorRes val positiveButtonBackgroundColor: Int? = null,
        @ColorRes val positiveButtonTextColor: Int? = null,
        val positiveButtonRadius: Float? = null,
    )

    /** Called when a download started here stops. */
    var onDownloadStopped: onDownloadStopped
        get() = downloadManager.onDownloadStopped
        set(value) { downloadManager.onDownloadStopped = value }

    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it.content.download }
                .collect { tab ->
                    val download = tab.content.download ?: return@collect
                    processDownload(tab, download)
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
        downloadManager.unregisterListeners()
    }

    /** Starts the failed or cancelled download [id] again. */
    fun tryAgain(id: String) = downloadManager.tryAgain(id)

    override fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        val tab = store.state.findTabOrCustomTabOrSelectedTab(tabId) ?: return
        val download = tab.content.download ?: return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            processDownload(tab, download)
        } else {
            useCases.cancelDownloadRequest(tab.id, download.id)
        }
    }

    private fun processDownload(tab: SessionState, download: DownloadState) {
        val missing = downloadManager.permissions.filter {
            ContextCompat.checkSelfPermission(applicationContext, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            onNeedToRequestPermissions(missing.toTypedArray())
            return
        }
        if (download.skipConfirmation) {
            startDownload(tab, download)
            return
        }
        val apps = if (shouldForwardToThirdParties()) downloaderApps(download) else emptyList()
        val thirdPartyDialog = customThirdPartyDownloadDialog
        if (apps.size > 1 && thirdPartyDialog != null) {
            thirdPartyDialog(
                ThirdPartyDownloaderApps(apps),
                ThirdPartyDownloaderAppChosenCallback { app -> onAppChosen(tab, download, app) },
                NegativeActionCallback { useCases.cancelDownloadRequest(tab.id, download.id) },
            )
            return
        }
        val firstPartyDialog = customFirstPartyDownloadDialog
        if (firstPartyDialog != null) {
            firstPartyDialog(
                download.id,
                Filename(download.fileName ?: ""),
                ContentSize(download.contentLength ?: 0L),
                PositiveActionCallback { name ->
                    startDownload(tab, if (name.isNotBlank()) download.copy(fileName = name) else download)
                },
                NegativeActionCallback { useCases.cancelDownloadRequest(tab.id, download.id) },
            )
        } else {
            startDownload(tab, download)
        }
    }

    private fun startDownload(tab: SessionState, download: DownloadState) {
        downloadManager.download(download)
        useCases.consumeDownload(tab.id, download.id)
    }

    private fun onAppChosen(tab: SessionState, download: DownloadState, app: DownloaderApp) {
        if (app.packageName == applicationContext.packageName) {
            startDownload(tab, download)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse(download.url), download.contentType)
            .setClassName(app.packageName, app.activityName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            applicationContext.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // The app went away; the download is dropped like any refused one.
        }
        useCases.consumeDownload(tab.id, download.id)
    }

    /** This app and the other apps that can open the download's url. */
    private fun downloaderApps(download: DownloadState): List<DownloaderApp> {
        val packageManager = applicationContext.packageManager
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(download.url), download.contentType)
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).map { info ->
            DownloaderApp(
                name = info.loadLabel(packageManager).toString(),
                resolver = info,
                packageName = info.activityInfo.packageName,
                activityName = info.activityInfo.name,
                url = download.url,
                contentType = download.contentType,
            )
        }
    }
}
