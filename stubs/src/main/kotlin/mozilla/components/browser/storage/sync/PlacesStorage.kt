// Stand-in for Mozilla Android Components browser-storage-sync, written from the app's calls.
package mozilla.components.browser.storage.sync

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.concept.storage.BookmarkRoot

/**
 * The places database (history and bookmarks) in the app's databases, kept in SQLite. Subclasses
 * read and write it on the IO dispatcher.
 */
abstract class PlacesStorage(context: Context) {
    protected val database: SQLiteDatabase by lazy { PlacesDatabase.get(context).writableDatabase }

    protected suspend fun <T> io(block: SQLiteDatabase.() -> T): T = withContext(Dispatchers.IO) { database.block() }

    /** Frees what the storage holds open. */
    open fun cleanup() = Unit

    /** Makes the tables ahead of their first use. */
    suspend fun warmUp() = io { }

    internal class PlacesDatabase private constructor(context: Context) :
        SQLiteOpenHelper(context, NAME, null, VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE visits (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, title TEXT, " +
                    "visit_time INTEGER NOT NULL, visit_type INTEGER NOT NULL)",
            )
            db.execSQL("CREATE INDEX visits_url ON visits(url)")
            db.execSQL(
                "CREATE TABLE bookmarks (guid TEXT PRIMARY KEY, parent TEXT, type INTEGER NOT NULL, position INTEGER NOT NULL, " +
                    "title TEXT, url TEXT, date_added INTEGER NOT NULL, last_modified INTEGER NOT NULL)",
            )
            val now = System.currentTimeMillis()
            db.execSQL(
                "INSERT INTO bookmarks VALUES (?, NULL, 1, 0, ?, NULL, ?, ?)",
                arrayOf<Any>(BookmarkRoot.Root.id, "root", now, now),
            )
            listOf(BookmarkRoot.Menu, BookmarkRoot.Toolbar, BookmarkRoot.Unfiled, BookmarkRoot.Mobile).forEachIndexed { index, root ->
                db.execSQL(
                    "INSERT INTO bookmarks VALUES (?, ?, 1, ?, ?, NULL, ?, ?)",
                    arrayOf<Any>(root.id, BookmarkRoot.Root.id, index, root.name.lowercase(), now, now),
                )
            }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

        companion object {
            private const val NAME = "places.sqlite"
            private const val VERSION = 1

            @Volatile private var instance: PlacesDatabase? = null

            fun get(context: Context): PlacesDatabase = instance ?: synchronized(this) {
                instance ?: PlacesDatabase(context.applicationContext).also { instance = it }
            }
        }
    }
}
