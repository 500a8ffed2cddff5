// Stand-in for Mozilla Android Components browser-session-storage, written from the app's calls.
package mozilla.components.browser.session.storage

import android.content.Context
import android.util.AtomicFile
import android.util.JsonWriter
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.recover.RecoverableTab
import mozilla.components.browser.state.state.recover.TabState
import mozilla.components.browser.state.state.recover.toRecoverableTabs
import mozilla.components.concept.engine.Engine
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.StringWriter

/** The saved tabs, and which was selected. */
data class RecoverableBrowserState(
    val tabs: List<RecoverableTab>,
    val selectedTabId: String?,
)

/**
 * Keeps the normal (not private) tabs in a JSON file in the app's files, with each tab's engine
 * state, so that they can be restored after a restart.
 */
class SessionStorage(
    private val context: Context,
    private val engine: Engine,
) {
    private val file: AtomicFile
        get() = AtomicFile(File(File(context.filesDir, DIRECTORY).apply { mkdirs() }, "${engine.name().lowercase()}.json"))

    /** Saves the tabs of [state]; false when the file could not be written. */
    @Synchronized
    fun save(state: BrowserState): Boolean {
        val tabs = state.tabs.filter { !it.content.private }.toRecoverableTabs()
        val selected = state.selectedTabId?.takeIf { id -> tabs.any { it.state.id == id } }
        val json = StringWriter().also { out ->
            JsonWriter(out).use { writer ->
                writer.beginObject()
                writer.name(KEY_VERSION).value(VERSION)
                writer.name(KEY_SELECTED).value(selected)
                writer.name(KEY_TABS).beginArray()
                tabs.forEach { tab -> writeTab(writer, tab) }
                writer.endArray()
                writer.endObject()
            }
        }.toString()
        val atomicFile = file
        val stream = try {
            atomicFile.startWrite()
        } catch (e: IOException) {
            return false
        }
        return try {
            stream.write(json.toByteArray(Charsets.UTF_8))
            atomicFile.finishWrite(stream)
            true
        } catch (e: IOException) {
            atomicFile.failWrite(stream)
            false
        }
    }

    /** The saved tabs that [predicate] keeps; null when nothing was saved or the file is unreadable. */
    @Synchronized
    fun restore(predicate: (RecoverableTab) -> Boolean = { true }): RecoverableBrowserState? {
        val text = try {
            String(file.readFully(), Charsets.UTF_8)
        } catch (e: IOException) {
            return null
        }
        val json = try {
            JSONObject(text)
        } catch (e: org.json.JSONException) {
            return null
        }
        val array = json.optJSONArray(KEY_TABS) ?: return null
        val tabs = (0 until array.length()).mapNotNull { index -> readTab(array.getJSONObject(index), index) }
            .filter(predicate)
        val selected = json.optString(KEY_SELECTED, "").takeIf { id -> id.isNotEmpty() && tabs.any { it.state.id == id } }
        return RecoverableBrowserState(tabs, selected)
    }

    /** Deletes the saved tabs. */
    @Synchronized
    fun clear() = file.delete()

    private fun writeTab(writer: JsonWriter, tab: RecoverableTab) {
        val state = tab.state
        writer.beginObject()
        writer.name("id").value(state.id)
        writer.name("url").value(state.url)
        writer.name("parentId").value(state.parentId)
        writer.name("title").value(state.title)
        writer.name("searchTerm").value(state.searchTerm)
        writer.name("contextId").value(state.contextId)
        writer.name("lastAccess").value(state.lastAccess)
        writer.name("createdAt").value(state.createdAt)
        writer.name("source").value(state.source.id.toLong())
        writer.name("engineSession")
        val engineState = tab.engineSessionState
        if (engineState != null) engineState.writeTo(writer) else writer.nullValue()
        writer.endObject()
    }

    private fun readTab(json: JSONObject, index: Int): RecoverableTab? {
        val id = json.optString("id").takeIf { it.isNotEmpty() } ?: return null
        val url = json.optString("url").takeIf { it.isNotEmpty() } ?: return null
        val engineJson = json.optJSONObject("engineSession")
        return RecoverableTab(
            engineSessionState = engineJson?.let { engine.createSessionState(it) },
            state = TabState(
                id = id,
                url = url,
                parentId = json.optNullString("parentId"),
                title = json.optString("title", ""),
                searchTerm = json.optString("searchTerm", ""),
                contextId = json.optNullString("contextId"),
                lastAccess = json.optLong("lastAccess", 0),
                createdAt = json.optLong("createdAt", 0),
                source = SessionState.Source.fromId(json.optInt("source", 0)),
                index = index,
            ),
        )
    }

    private fun JSONObject.optNullString(key: String): String? = if (isNull(key)) null else optString(key)

    private companion object {
        const val DIRECTORY = "mozac.session.storage"
        const val KEY_VERSION = "version"
        const val VERSION = 1L
        const val KEY_SELECTED = "selectedTabId"
        const val KEY_TABS = "tabs"
    }
}
