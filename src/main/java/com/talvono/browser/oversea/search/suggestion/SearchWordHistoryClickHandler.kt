/*
 * Logs an analytics event for a clicked search-word history entry, then sends its content to the
 * suggestion bar's input observer.
 */
package com.talvono.browser.oversea.search.suggestion

import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import services.AppAnalyticsHolder

class SearchWordHistoryClickHandler(
    private val suggestionBar: SuggestionBar
) : (InputHistoryEntity) -> Unit {

    override fun invoke(entity: InputHistoryEntity) {
        AppAnalyticsHolder.analytics.logEventName("click_search_word_history")
        // Null content is passed as an empty string.
        suggestionBar.inputObserver(entity.content.orEmpty())
    }

}
