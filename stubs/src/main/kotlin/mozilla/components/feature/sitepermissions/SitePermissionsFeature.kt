// Stand-in for Mozilla Android Components feature-sitepermissions, written from the app's calls.
package mozilla.components.feature.sitepermissions

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.permission.Permission
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.concept.engine.permission.SitePermissionsStorage
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.OnNeedToRequestPermissions
import mozilla.components.support.base.feature.PermissionsFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Answers pages' permission requests (camera, microphone, location, notifications...) in tab
 * [sessionId] (the selected tab when null): from the user's saved decision for the site, else
 * from [sitePermissionsRules], else by asking. A granted permission that Android has not given the
 * app is asked of Android first ([onNeedToRequestPermissions]); if Android refuses,
 * [onAppPermissionsDenied] is told. [onPromptShown] is called before the app asks the user.
 */
class SitePermissionsFeature(
    private val context: Context,
    private val sessionId: String? = null,
    private val storage: SitePermissionsStorage,
    private val fragmentManager: FragmentManager,
    override val onNeedToRequestPermissions: OnNeedToRequestPermissions,
    private val onPromptShown: (PermissionRequest) -> Unit = {},
    private val onAppPermissionsDenied: (PermissionRequest) -> Unit = {},
    private val onShouldShowRequestPermissionRationale: (permission: String) -> Boolean = { false },
    private val store: BrowserStore,
) : LifecycleAwareFeature, PermissionsFeature {
    var sitePermissionsRules: SitePermissionsRules? = null

    private var scope: CoroutineScope? = null
    private val work = MainScope()
    private var pending: Pair<String, PermissionRequest>? = null
    private val handled = mutableSetOf<String>()

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(sessionId) }
                .ifChanged { it.content.permissionRequestsList }
                .collect { tab ->
                    tab.content.permissionRequestsList.filter { it.id !in handled }.forEach { request ->
                        handled.add(request.id)
                        work.launch { onContentPermissionRequested(tab, request) }
                    }
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    override fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        val (tabId, request) = pending ?: return
        pending = null
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            request.grant()
        } else {
            request.reject()
            onAppPermissionsDenied(request)
        }
        store.dispatch(ContentAction.ConsumePermissionsRequest(tabId, request))
    }

    private suspend fun onContentPermissionRequested(tab: SessionState, request: PermissionRequest) {
        val origin = request.uri?.let { Uri.parse(it).host } ?: request.uri ?: ""
        val saved = storage.findSitePermissionsBy(origin, private = tab.content.private)
        val decisions = request.permissions.map { permission ->
            saved?.get(permission)?.takeIf { it != SitePermissions.Status.NO_DECISION }?.let {
                if (it.isAllowed()) SitePermissionsRules.Action.ALLOWED else SitePermissionsRules.Action.BLOCKED
            } ?: sitePermissionsRules?.getActionFrom(permission) ?: SitePermissionsRules.Action.ASK_TO_ALLOW
        }
        when {
            decisions.any { it == SitePermissionsRules.Action.BLOCKED } -> answer(tab, request, false)
            decisions.all { it == SitePermissionsRules.Action.ALLOWED } -> grantWithAndroid(tab, request)
            else -> {
                onPromptShown(request)
                AlertDialog.Builder(context)
                    .setTitle(origin)
                    .setMessage(request.permissions.joinToString { it.label() })
                    .setPositiveButton("Allow") { _, _ ->
                        remember(origin, tab, request, SitePermissions.Status.ALLOWED)
                        grantWithAndroid(tab, request)
                    }
                    .setNegativeButton("Don't allow") { _, _ ->
                        remember(origin, tab, request, SitePermissions.Status.BLOCKED)
                        answer(tab, request, false)
                    }
                    .setOnCancelListener { answer(tab, request, false) }
                    .show()
            }
        }
    }

    /** Grants [request], asking Android first for what the app lacks. */
    private fun grantWithAndroid(tab: SessionState, request: PermissionRequest) {
        val missing = request.permissions.flatMap { it.androidPermissions() }.distinct().filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            answer(tab, request, true)
        } else {
            pending = tab.id to request
            onNeedToRequestPermissions(missing.toTypedArray())
        }
    }

    private fun answer(tab: SessionState, request: PermissionRequest, grant: Boolean) {
        if (grant) request.grant() else request.reject()
        store.dispatch(ContentAction.ConsumePermissionsRequest(tab.id, request))
    }

    private fun remember(origin: String, tab: SessionState, request: PermissionRequest, status: SitePermissions.Status) {
        work.launch(Dispatchers.IO) {
            var permissions = storage.findSitePermissionsBy(origin, private = tab.content.private)
                ?: SitePermissions(origin = origin, savedAt = System.currentTimeMillis())
            request.permissions.forEach { permission ->
                permissions = when (permission) {
                    is Permission.ContentVideoCapture -> permissions.copy(camera = status)
                    is Permission.ContentAudioCapture -> permissions.copy(microphone = status)
                    is Permission.ContentGeoLocation -> permissions.copy(location = status)
                    is Permission.ContentNotification -> permissions.copy(notification = status)
                    is Permission.ContentProtectedMediaId -> permissions.copy(mediaKeySystemAccess = status)
                    else -> permissions
                }
            }
            storage.save(permissions, request, tab.content.private)
        }
    }

    private fun Permission.androidPermissions(): List<String> = when (this) {
        is Permission.ContentVideoCapture -> listOf(Manifest.permission.CAMERA)
        is Permission.ContentAudioCapture -> listOf(Manifest.permission.RECORD_AUDIO)
        is Permission.ContentGeoLocation -> listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        is Permission.ContentNotification ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()
        else -> emptyList()
    }

    private fun Permission.label(): String = when (this) {
        is Permission.ContentVideoCapture -> "Camera"
        is Permission.ContentAudioCapture -> "Microphone"
        is Permission.ContentGeoLocation -> "Location"
        is Permission.ContentNotification -> "Notifications"
        is Permission.ContentProtectedMediaId -> "Protected content"
        else -> id ?: "Permission"
    }
}
