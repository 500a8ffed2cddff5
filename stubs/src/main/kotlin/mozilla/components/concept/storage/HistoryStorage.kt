// Stand-in for Mozilla Android Components concept-storage, written from the app's calls.
package mozilla.components.concept.storage

/** How a page was reached. */
enum class VisitType(val type: Int) {
    NOT_A_VISIT(-1), LINK(1), TYPED(2), BOOKMARK(3), EMBED(4), REDIRECT_PERMANENT(5),
    REDIRECT_TEMPORARY(6), DOWNLOAD(7), FRAMED_LINK(8), RELOAD(9);

    companion object {
        fun fromType(type: Int): VisitType = values().firstOrNull { it.type == type } ?: LINK
    }
}

/** One visit of a page. */
data class VisitInfo(
    val url: String,
    val title: String?,
    val visitTime: Long,
    val visitType: VisitType,
    val previewImageUrl: String? = null,
    val isHidden: Boolean = false,
)

/** What is known of a page visit when it is recorded. */
data class PageVisit(val visitType: VisitType)

/** A page found by a search of history or bookmarks. */
data class SearchResult(val id: String, val url: String, val score: Int, val title: String? = null)

/** A frequently and recently visited site. */
data class TopFrecentSiteInfo(val url: String, val title: String?)

/** The user's browsing history. */
interface HistoryStorage {
    suspend fun recordVisit(uri: String, visit: PageVisit)
    suspend fun recordObservation(uri: String, title: String)
    suspend fun getVisited(uris: List<String>): List<Boolean>
    suspend fun getVisited(): List<String>
    suspend fun getDetailedVisits(start: Long, end: Long = Long.MAX_VALUE, excludeTypes: List<VisitType> = emptyList()): List<VisitInfo>
    suspend fun getVisitsPaginated(offset: Long, count: Long, excludeTypes: List<VisitType> = emptyList()): List<VisitInfo>
    suspend fun getTopFrecentSites(numItems: Int): List<TopFrecentSiteInfo>
    fun getSuggestions(query: String, limit: Int): List<SearchResult>
    suspend fun deleteEverything()
    suspend fun deleteVisitsSince(since: Long)
    suspend fun deleteVisitsBetween(startTime: Long, endTime: Long)
    suspend fun deleteVisitsFor(url: String)
    suspend fun deleteVisit(url: String, timestamp: Long)
}
