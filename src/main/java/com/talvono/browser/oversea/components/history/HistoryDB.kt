package com.talvono.browser.oversea.components.history

import app.history.query.HistoryQuery
import mozilla.components.concept.storage.HistoryStorage
import mozilla.components.concept.storage.VisitType

/** History as read from storage: a page visited once, or the visits of a page visited more often. */
sealed class HistoryDB {
    abstract val title: String
    abstract val visitedAt: Long

    data class Regular(override val title: String, val url: String, override val visitedAt: Long) : HistoryDB()

    data class Group(override val title: String, override val visitedAt: Long, val items: List<Regular>) : HistoryDB()
}

/**
 * Reads the visits from [historyStorage], newest first, [limit] visits from [offset] on. The
 * visits of one page among them make one group (at its newest visit); reloads, redirects and
 * embedded pages are left out.
 */
class DefaultHistoryQuery(private val historyStorage: HistoryStorage) : HistoryQuery {
    override suspend fun queryHistory(offset: Int, limit: Int): List<HistoryDB> {
        val visits = historyStorage.getVisitsPaginated(offset.toLong(), limit.toLong(), excludedTypes)
            .map { HistoryDB.Regular(it.title?.takeIf(String::isNotBlank) ?: it.url, it.url, it.visitTime) }
        return visits.groupBy { it.url }.values.map { page ->
            if (page.size == 1) page.first() else HistoryDB.Group(page.first().title, page.first().visitedAt, page)
        }
    }

    private companion object {
        val excludedTypes = listOf(
            VisitType.NOT_A_VISIT, VisitType.RELOAD, VisitType.REDIRECT_PERMANENT,
            VisitType.REDIRECT_TEMPORARY, VisitType.EMBED, VisitType.DOWNLOAD, VisitType.FRAMED_LINK,
        )
    }
}
