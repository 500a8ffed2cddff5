// Stand-in for Mozilla Android Components feature-top-sites, written from the app's calls.
package mozilla.components.feature.top.sites

import android.content.Context
import android.util.AtomicFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException

/** The pinned (and default) sites, kept in a JSON file in the app's files, oldest first. */
class PinnedSiteStorage(context: Context) {
    private val file = AtomicFile(File(context.filesDir, "mozac_pinned_sites.json"))

    /** Pins [url] under [title]; returns its id. */
    suspend fun addPinnedSite(title: String, url: String, isDefault: Boolean = false): Long = withContext(Dispatchers.IO) {
        synchronized(this@PinnedSiteStorage) {
            val sites = read()
            val id = (sites.maxOfOrNull { it.id ?: 0L } ?: 0L) + 1
            val site = if (isDefault) {
                TopSite.Default(id, title, url, System.currentTimeMillis())
            } else {
                TopSite.Pinned(id, title, url, System.currentTimeMillis())
            }
            write(sites + site)
            id
        }
    }

    /** Pins each (title, url) as a default site. */
    suspend fun addAllPinnedSites(topSites: List<Pair<String, String>>, isDefault: Boolean = false): List<Long> =
        topSites.map { (title, url) -> addPinnedSite(title, url, isDefault) }

    suspend fun getPinnedSites(): List<TopSite> = withContext(Dispatchers.IO) { synchronized(this@PinnedSiteStorage) { read() } }

    suspend fun getPinnedSitesCount(): Int = getPinnedSites().size

    suspend fun removePinnedSite(site: TopSite) = withContext(Dispatchers.IO) {
        synchronized(this@PinnedSiteStorage) { write(read().filter { it.id != site.id }) }
    }

    suspend fun updatePinnedSite(site: TopSite, title: String, url: String) = withContext(Dispatchers.IO) {
        synchronized(this@PinnedSiteStorage) {
            write(
                read().map {
                    when {
                        it.id != site.id -> it
                        it is TopSite.Default -> it.copy(title = title, url = url)
                        else -> TopSite.Pinned(it.id, title, url, it.createdAt)
                    }
                },
            )
        }
    }

    private fun read(): List<TopSite> {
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
            val id = json.getLong("id")
            val title = if (json.isNull("title")) null else json.optString("title")
            val url = json.getString("url")
            val createdAt = json.optLong("createdAt")
            if (json.optBoolean("isDefault")) TopSite.Default(id, title, url, createdAt) else TopSite.Pinned(id, title, url, createdAt)
        }
    }

    private fun write(sites: List<TopSite>) {
        val array = JSONArray()
        sites.forEach { site ->
            array.put(
                JSONObject().put("id", site.id).put("title", site.title).put("url", site.url)
                    .put("createdAt", site.createdAt).put("isDefault", site is TopSite.Default),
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
