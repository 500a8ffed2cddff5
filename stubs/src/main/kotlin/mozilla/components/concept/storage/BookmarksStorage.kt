// Stand-in for Mozilla Android Components concept-storage, written from the app's calls.
package mozilla.components.concept.storage

/** What a bookmark tree node is. */
enum class BookmarkNodeType { ITEM, FOLDER, SEPARATOR }

/** A bookmark, folder or separator; folders may carry their [children]. */
data class BookmarkNode(
    val type: BookmarkNodeType,
    val guid: String,
    val parentGuid: String?,
    val position: UInt?,
    val title: String?,
    val url: String?,
    val dateAdded: Long,
    val lastModified: Long = dateAdded,
    val children: List<BookmarkNode>?,
)

/** Changes to a bookmark node; null parts stay as they are. */
data class BookmarkInfo(val parentGuid: String?, val position: UInt?, val title: String?, val url: String?)

/** The user's bookmarks, as a tree under [BookmarkRoot]s. */
interface BookmarksStorage {
    suspend fun getTree(guid: String, recursive: Boolean = false): BookmarkNode?
    suspend fun getBookmark(guid: String): BookmarkNode?
    suspend fun getBookmarksWithUrl(url: String): List<BookmarkNode>
    suspend fun getRecentBookmarks(limit: Int, maxAge: Long? = null): List<BookmarkNode>
    suspend fun searchBookmarks(query: String, limit: Int = 10): List<BookmarkNode>
    suspend fun addItem(parentGuid: String, url: String, title: String, position: UInt?): String
    suspend fun addFolder(parentGuid: String, title: String, position: UInt? = null): String
    suspend fun addSeparator(parentGuid: String, position: UInt?): String
    suspend fun updateNode(guid: String, info: BookmarkInfo)
    suspend fun deleteNode(guid: String): Boolean
}

/** The fixed top folders. */
enum class BookmarkRoot(val id: String) {
    Root("root________"), Menu("menu________"), Toolbar("toolbar_____"), Unfiled("unfiled_____"), Mobile("mobile______")
}
