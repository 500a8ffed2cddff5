// Stand-in for Mozilla Android Components feature-top-sites, written from the app's calls.
package mozilla.components.feature.top.sites

import mozilla.components.concept.storage.HistoryStorage

/** The home screen's top sites. */
interface TopSitesStorage {
    suspend fun addTopSite(title: String, url: String, isDefault: Boolean = false)
    suspend fun removeTopSite(topSite: TopSite)
    suspend fun updateTopSite(topSite: TopSite, title: String, url: String)

    /** Up to [totalSites]: the pinned ones, then (when [frecencyConfig]) the most visited. */
    suspend fun getTopSites(totalSites: Int, frecencyConfig: Boolean = false): List<TopSite>
}

/** Top sites from [pinnedSitesStorage] and, to fill up, [historyStorage]. */
class DefaultTopSitesStorage(
    private val pinnedSitesStorage: PinnedSiteStorage,
    private val historyStorage: HistoryStorage? = null,
) : TopSitesStorage {
    /** The top sites last returned. */
    var cachedTopSites: List<TopSite> = emptyList()

    override suspend fun addTopSite(title: String, url: String, isDefault: Boolean) {
        pinnedSitesStorage.addPinnedSite(title, url, isDefault)
    }

    override suspend fun removeTopSite(topSite: TopSite) {
        if (topSite is TopSite.Default || topSite is TopSite.Pinned) pinnedSitesStorage.removePinnedSite(topSite)
        if (topSite is TopSite.Frecent) historyStorage?.deleteVisitsFor(topSite.url)
    }

    override suspend fun updateTopSite(topSite: TopSite, title: String, url: String) {
        if (topSite is TopSite.Frecent) addTopSite(title, url) else pinnedSitesStorage.updatePinnedSite(topSite, title, url)
    }

    override suspend fun getTopSites(totalSites: Int, frecencyConfig: Boolean): List<TopSite> {
        val pinned = pinnedSitesStorage.getPinnedSites().take(totalSites)
        val frecent = if (frecencyConfig && pinned.size < totalSites && historyStorage != null) {
            val known = pinned.map { it.url }.toSet()
            historyStorage.getTopFrecentSites(totalSites)
                .filter { it.url !in known }
                .take(totalSites - pinned.size)
                .map { TopSite.Frecent(null, it.title, it.url, null) }
        } else {
            emptyList()
        }
        return (pinned + frecent).also { cachedTopSites = it }
    }
}

/** What can be done to top sites. */
class TopSitesUseCases(topSitesStorage: TopSitesStorage) {
    class AddPinnedSiteUseCase internal constructor(private val storage: TopSitesStorage) {
        suspend operator fun invoke(title: String, url: String, isDefault: Boolean = false) = storage.addTopSite(title, url, isDefault)
    }

    class RemoveTopSiteUseCase internal constructor(private val storage: TopSitesStorage) {
        suspend operator fun invoke(topSite: TopSite) = storage.removeTopSite(topSite)
    }

    class UpdateTopSiteUseCase internal constructor(private val storage: TopSitesStorage) {
        suspend operator fun invoke(topSite: TopSite, title: String, url: String) = storage.updateTopSite(topSite, title, url)
    }

    val addPinnedSites: AddPinnedSiteUseCase by lazy { AddPinnedSiteUseCase(topSitesStorage) }
    val removeTopSites: RemoveTopSiteUseCase by lazy { RemoveTopSiteUseCase(topSitesStorage) }
    val updateTopSites: UpdateTopSiteUseCase by lazy { UpdateTopSiteUseCase(topSitesStorage) }
}
