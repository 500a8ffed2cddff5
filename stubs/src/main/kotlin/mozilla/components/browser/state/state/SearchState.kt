// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

import mozilla.components.browser.state.search.RegionState
import mozilla.components.browser.state.search.SearchEngine

/**
 * The search engines: the region's, the user's own, the additional ones the user added, the ones
 * the application provides; which one the user chose and which the region picks by default.
 */
data class SearchState(
    val region: RegionState? = null,
    val regionSearchEngines: List<SearchEngine> = emptyList(),
    val customSearchEngines: List<SearchEngine> = emptyList(),
    val applicationSearchEngines: List<SearchEngine> = emptyList(),
    val additionalSearchEngines: List<SearchEngine> = emptyList(),
    val additionalAvailableSearchEngines: List<SearchEngine> = emptyList(),
    val hiddenSearchEngines: List<SearchEngine> = emptyList(),
    val userSelectedSearchEngineId: String? = null,
    val userSelectedSearchEngineName: String? = null,
    val regionDefaultSearchEngineId: String? = null,
    val complete: Boolean = false,
)

/** Every engine offered for searching, region ones first. */
val SearchState.searchEngines: List<SearchEngine>
    get() = regionSearchEngines + additionalSearchEngines + customSearchEngines + applicationSearchEngines

/**
 * The engine the user chose (by id, else by name); else the region's default; else the first one.
 */
val SearchState.selectedOrDefaultSearchEngine: SearchEngine?
    get() {
        val all = searchEngines
        userSelectedSearchEngineId?.let { id -> all.firstOrNull { it.id == id }?.let { return it } }
        userSelectedSearchEngineName?.let { name -> all.firstOrNull { it.name == name }?.let { return it } }
        regionDefaultSearchEngineId?.let { id -> all.firstOrNull { it.id == id }?.let { return it } }
        return all.firstOrNull()
    }
