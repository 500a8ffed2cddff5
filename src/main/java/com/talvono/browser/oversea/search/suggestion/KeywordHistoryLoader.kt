/*
 * Suspends while reading up to 50 recent input-history entries, then passes them to the keyword
 * history view.
 */
package com.talvono.browser.oversea.search.suggestion

import com.talvono.browser.oversea.ext.components

suspend fun loadKeywordHistory(suggestionBar: SuggestionBar) {
    /**
     * 历史输入/输入记忆/输入记录/数据流
     */
    suggestionBar.activity.components.core.inputHistoryStorage.dao().getRecent(50,false).let {
        suggestionBar.keywordHistoryView.setItems(it)
    }
}
