// Stand-in for Mozilla Android Components feature-sitepermissions, written from the app's calls.
package mozilla.components.feature.sitepermissions

import android.content.Context
import android.util.AtomicFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.concept.engine.permission.SitePermissionsStorage
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Keeps site permission decisions in a JSON file in the app's files; private ones only in memory
 * for this run.
 */
class OnDiskSitePermissionsStorage(context: Context) : SitePermissionsStorage {
    private val file = AtomicFile(File(context.filesDir, "mozac_site_permissions.json"))
    private val privateDecisions = mutableMapOf<String, SitePermissions>()

    override suspend fun save(sitePermissions: SitePermissions, request: PermissionRequest?, private: Boolean) =
        update(sitePermissions, private)

    override suspend fun update(sitePermissions: SitePermissions, private: Boolean) = withContext(Dispatchers.IO) {
        if (private) {
            synchronized(privateDecisions) { privateDecisions[sitePermissions.origin] = sitePermissions }
        } else {
            write(read().filter { it.origin != sitePermissions.origin } + sitePermissions)
        }
    }

    override suspend fun findSitePermissionsBy(origin: String, includeTemporary: Boolean, private: Boolean): SitePermissions? =
        withContext(Dispatchers.IO) {
            val inMemory = if (private) synchronized(privateDecisions) { privateDecisions[origin] } else null
            inMemory ?: read().firstOrNull { it.origin == origin }
        }

    override suspend fun all(): List<SitePermissions> = withContext(Dispatchers.IO) { read() }

    override suspend fun remove(sitePermissions: SitePermissions, private: Boolean) = withContext(Dispatchers.IO) {
        synchronized(privateDecisions) { privateDecisions.remove(sitePermissions.origin) }
        write(read().filter { it.origin != sitePermissions.origin })
    }

    override suspend fun removeAll() = withContext(Dispatchers.IO) {
        synchronized(privateDecisions) { privateDecisions.clear() }
        write(emptyList())
    }

    @Synchronized
    private fun read(): List<SitePermissions> {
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
        return (0 until array.length()).map { index ->
            val json = array.getJSONObject(index)
            fun status(key: String) = SitePermissions.Status.values().firstOrNull { it.id == json.optInt(key, 0) }
                ?: SitePermissions.Status.NO_DECISION
            fun autoplay(key: String, default: SitePermissions.AutoplayStatus) =
                SitePermissions.AutoplayStatus.values().firstOrNull { it.id == json.optInt(key, default.id) } ?: default
            SitePermissions(
                origin = json.getString("origin"),
                location = status("location"),
                notification = status("notification"),
                microphone = status("microphone"),
                camera = status("camera"),
                bluetooth = status("bluetooth"),
                localStorage = status("localStorage"),
                autoplayAudible = autoplay("autoplayAudible", SitePermissions.AutoplayStatus.BLOCKED),
                autoplayInaudible = autoplay("autoplayInaudible", SitePermissions.AutoplayStatus.ALLOWED),
                mediaKeySystemAccess = status("mediaKeySystemAccess"),
                savedAt = json.optLong("savedAt"),
            )
        }
    }

    @Synchronized
    private fun write(list: List<SitePermissions>) {
        val array = JSONArray()
        list.forEach { p ->
            array.put(
                JSONObject()
                    .put("origin", p.origin)
                    .put("location", p.location.id)
                    .put("notification", p.notification.id)
                    .put("microphone", p.microphone.id)
                    .put("camera", p.camera.id)
                    .put("bluetooth", p.bluetooth.id)
                    .put("localStorage", p.localStorage.id)
                    .put("autoplayAudible", p.autoplayAudible.id)
                    .put("autoplayInaudible", p.autoplayInaudible.id)
                    .put("mediaKeySystemAccess", p.mediaKeySystemAccess.id)
                    .put("savedAt", p.savedAt),
            )
        }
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
}
