// Stand-in for Mozilla Android Components browser-storage-sync, written from the app's calls.
package mozilla.components.browser.storage.sync

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import mozilla.components.concept.storage.BookmarkInfo
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType
import mozilla.components.concept.storage.BookmarksStorage
import java.util.UUID

/** Bookmarks in the places database, as a tree of folders. */
open class PlacesBookmarksStorage(context: Context) : PlacesStorage(context), BookmarksStorage {
    override suspend fun getTree(guid: String, recursive: Boolean): BookmarkNode? = io { node(guid, if (recursive) Int.MAX_VALUE else 1) }

    override suspend fun getBookmark(guid: String): BookmarkNode? = io { node(guid, 0) }

    override suspend fun getBookmarksWithUrl(url: String): List<BookmarkNode> = io {
        nodes("SELECT * FROM bookmarks WHERE url = ? ORDER BY date_added DESC", arrayOf(url))
    }

    override suspend fun getRecentBookmarks(limit: Int, maxAge: Long?): List<BookmarkNode> = io {
        val since = maxAge?.let { System.currentTimeMillis() - it } ?: 0L
        nodes(
            "SELECT * FROM bookmarks WHERE type = 0 AND date_added >= ? ORDER BY date_added DESC LIMIT ?",
            arrayOf(since.toString(), limit.toString()),
        )
    }

    override suspend fun searchBookmarks(query: String, limit: Int): List<BookmarkNode> = io {
        val like = "%" + query.replace("%", "\\%").replace("_", "\\_") + "%"
        nodes(
            "SELECT * FROM bookmarks WHERE type = 0 AND (url LIKE ? ESCAPE '\\' OR title LIKE ? ESCAPE '\\') ORDER BY date_added DESC LIMIT ?",
            arrayOf(like, like, limit.toString()),
        )
    }

    override suspend fun addItem(parentGuid: String, url: String, title: String, position: UInt?): String =
        io { insertNode(parentGuid, BookmarkNodeType.ITEM, title, url, position) }

    override suspend fun addFolder(parentGuid: String, title: String, position: UInt?): String =
        io { insertNode(parentGuid, BookmarkNodeType.FOLDER, title, null, position) }

    override suspend fun addSeparator(parentGuid: String, position: UInt?): String =
        io { insertNode(parentGuid, BookmarkNodeType.SEPARATOR, null, null, position) }

    /** Renames, re-links or moves a node (to the end of its new folder when no position is given). */
    override suspend fun updateNode(guid: String, info: BookmarkInfo) = io {
        val current = node(guid, 0) ?: return@io
        val values = ContentValues().apply {
            info.title?.let { put("title", it) }
            info.url?.let { put("url", it) }
            put("last_modified", System.currentTimeMillis())
        }
        val newParent = info.parentGuid
        if (newParent != null && newParent != current.parentGuid) {
            values.put("parent", newParent)
            values.put("position", (info.position ?: childCount(newParent).toUInt()).toInt())
        } else if (info.position != null) {
            values.put("position", info.position.toInt())
        }
        update("bookmarks", values, "guid = ?", arrayOf(guid))
        Unit
    }

    /** Deletes a node and, for a folder, all under it; the fixed roots stay. */
    override suspend fun deleteNode(guid: String): Boolean = io {
        if (mozilla.components.concept.storage.BookmarkRoot.values().any { it.id == guid }) return@io false
        val pending = ArrayDeque(listOf(guid))
        while (pending.isNotEmpty()) {
            val current = pending.removeFirst()
            nodes("SELECT * FROM bookmarks WHERE parent = ?", arrayOf(current)).forEach { pending.addLast(it.guid) }
            delete("bookmarks", "parent = ?", arrayOf(current))
        }
        delete("bookmarks", "guid = ?", arrayOf(guid)) > 0
    }

    private fun SQLiteDatabase.insertNode(parent: String, type: BookmarkNodeType, title: String?, url: String?, position: UInt?): String {
        val guid = UUID.randomUUID().toString().replace("-", "").take(12)
        val now = System.currentTimeMillis()
        insertOrThrow("bookmarks", null, ContentValues().apply {
            put("guid", guid)
            put("parent", parent)
            put("type", type.ordinal)
            put("position", (position ?: childCount(parent).toUInt()).toInt())
            put("title", title)
            put("url", url)
            put("date_added", now)
            put("last_modified", now)
        })
        return guid
    }

    private fun SQLiteDatabase.childCount(parent: String): Int =
        rawQuery("SELECT COUNT(*) FROM bookmarks WHERE parent = ?", arrayOf(parent)).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    private fun SQLiteDatabase.node(guid: String, depth: Int): BookmarkNode? {
        val node = nodes("SELECT * FROM bookmarks WHERE guid = ?", arrayOf(guid)).firstOrNull() ?: return null
        if (depth <= 0 || node.type != BookmarkNodeType.FOLDER) return node
        val children = nodes("SELECT * FROM bookmarks WHERE parent = ? ORDER BY position", arrayOf(guid))
            .map { child -> if (child.type == BookmarkNodeType.FOLDER && depth > 1) node(child.guid, depth - 1) ?: child else child }
        return node.copy(children = children)
    }

    private fun SQLiteDatabase.nodes(sql: String, args: Array<String>): List<BookmarkNode> =
        rawQuery(sql, args).use { it.toNodes() }

    private fun Cursor.toNodes(): List<BookmarkNode> = generateSequence {
        if (!moveToNext()) return@generateSequence null
        BookmarkNode(
            type = BookmarkNodeType.values()[getInt(getColumnIndexOrThrow("type"))],
            guid = getString(getColumnIndexOrThrow("guid")),
            parentGuid = getString(getColumnIndexOrThrow("parent")),
            position = getInt(getColumnIndexOrThrow("position")).toUInt(),
            title = getString(getColumnIndexOrThrow("title")),
            url = getString(getColumnIndexOrThrow("url")),
            dateAdded = getLong(getColumnIndexOrThrow("date_added")),
            lastModified = getLong(getColumnIndexOrThrow("last_modified")),
            children = null,
        )
    }.toList()
}
