// Stand-in for Mozilla Android Components browser-storage-sync, written from the app's calls.
package mozilla.components.browser.storage.sync

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import mozilla.components.concept.storage.HistoryStorage
import mozilla.components.concept.storage.PageVisit
import mozilla.components.concept.storage.SearchResult
import mozilla.components.concept.storage.TopFrecentSiteInfo
import mozilla.components.concept.storage.VisitInfo
import mozilla.components.concept.storage.VisitType

/** Browsing history in the places database. */
open class PlacesHistoryStorage(context: Context) : PlacesStorage(context), HistoryStorage {
    override suspend fun recordVisit(uri: String, visit: PageVisit) = io {
        if (visit.visitType == VisitType.NOT_A_VISIT) return@io
        val title = lastTitle(uri)
        insert("visits", null, ContentValues().apply {
            put("url", uri)
            put("title", title)
            put("visit_time", System.currentTimeMillis())
            put("visit_type", visit.visitType.type)
        })
        Unit
    }

    /** Gives [uri]'s visits the page [title]. */
    override suspend fun recordObservation(uri: String, title: String) = io {
        update("visits", ContentValues().apply { put("title", title) }, "url = ?", arrayOf(uri))
        Unit
    }

    override suspend fun getVisited(uris: List<String>): List<Boolean> = io {
        uris.map { uri -> rawQuery("SELECT 1 FROM visits WHERE url = ? LIMIT 1", arrayOf(uri)).use { it.moveToFirst() } }
    }

    override suspend fun getVisited(): List<String> = io {
        rawQuery("SELECT DISTINCT url FROM visits", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }

    override suspend fun getDetailedVisits(start: Long, end: Long, excludeTypes: List<VisitType>): List<VisitInfo> = io {
        rawQuery(
            "SELECT url, title, visit_time, visit_type FROM visits WHERE visit_time >= ? AND visit_time <= ? ORDER BY visit_time DESC",
            arrayOf(start.toString(), end.toString()),
        ).use { it.visits() }.filter { it.visitType !in excludeTypes }
    }

    override suspend fun getVisitsPaginated(offset: Long, count: Long, excludeTypes: List<VisitType>): List<VisitInfo> = io {
        rawQuery("SELECT url, title, visit_time, visit_type FROM visits ORDER BY visit_time DESC", null)
            .use { it.visits() }
            .filter { it.visitType !in excludeTypes }
            .drop(offset.toInt())
            .take(count.toInt())
    }

    /** The sites visited most, most recent first among equals. */
    override suspend fun getTopFrecentSites(numItems: Int): List<TopFrecentSiteInfo> = io {
        rawQuery(
            "SELECT url, MAX(title), COUNT(*) AS n, MAX(visit_time) AS t FROM visits GROUP BY url ORDER BY n DESC, t DESC LIMIT ?",
            arrayOf(numItems.toString()),
        ).use { c -> generateSequence { if (c.moveToNext()) TopFrecentSiteInfo(c.getString(0), c.getString(1)) else null }.toList() }
    }

    /** Visited pages whose url or title holds [query], most visited first. */
    override fun getSuggestions(query: String, limit: Int): List<SearchResult> {
        val like = "%" + query.replace("%", "\\%").replace("_", "\\_") + "%"
        return database.rawQuery(
            "SELECT url, MAX(title), COUNT(*) AS n FROM visits WHERE url LIKE ? ESCAPE '\\' OR title LIKE ? ESCAPE '\\' " +
                "GROUP BY url ORDER BY n DESC LIMIT ?",
            arrayOf(like, like, limit.toString()),
        ).use { c -> generateSequence { if (c.moveToNext()) SearchResult(c.getString(0), c.getString(0), c.getInt(2), c.getString(1)) else null }.toList() }
    }

    override suspend fun deleteEverything() = io { delete("visits", null, null); Unit }

    override suspend fun deleteVisitsSince(since: Long) = io { delete("visits", "visit_time >= ?", arrayOf(since.toString())); Unit }

    override suspend fun deleteVisitsBetween(startTime: Long, endTime: Long) = io {
        delete("visits", "visit_time >= ? AND visit_time <= ?", arrayOf(startTime.toString(), endTime.toString()))
        Unit
    }

    override suspend fun deleteVisitsFor(url: String) = io { delete("visits", "url = ?", arrayOf(url)); Unit }

    override suspend fun deleteVisit(url: String, timestamp: Long) = io {
        delete("visits", "url = ? AND visit_time = ?", arrayOf(url, timestamp.toString()))
        Unit
    }

    private fun android.database.sqlite.SQLiteDatabase.lastTitle(uri: String): String? =
        rawQuery("SELECT title FROM visits WHERE url = ? AND title IS NOT NULL ORDER BY visit_time DESC LIMIT 1", arrayOf(uri))
            .use { if (it.moveToFirst()) it.getString(0) else null }

    private fun Cursor.visits(): List<VisitInfo> = generateSequence {
        if (moveToNext()) VisitInfo(getString(0), getString(1), getLong(2), VisitType.fromType(getInt(3))) else null
    }.toList()
}
