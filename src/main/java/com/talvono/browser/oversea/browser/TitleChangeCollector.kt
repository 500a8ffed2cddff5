/*
 * Copies the current page title onto every stored input-history row whose text names the same
 * address as the page. Each emitted content state triggers a full scan of the history table on the
 * IO dispatcher.
 */
package com.talvono.browser.oversea.browser

import ext.requireComponents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.state.ContentState

internal class TitleChangeCollector(
    private val fragment: BaseBrowserFragment
) : FlowCollector<ContentState> {

    @Suppress("ReturnCount")
    override suspend fun emit(value: ContentState) {
        withContext(Dispatchers.IO) {
            fun String.transfer(): String? {
                val result = when {
                    startsWith("https://") -> removePrefix("https://")
                    startsWith("http://") -> removePrefix("http://")
                    else -> this
                }
                // Both sides drop an http or https prefix and trailing slashes before comparing,
                // so a row that differs from the page URL only in scheme or a final slash still
                // matches.
                return if (value.url.removePrefix("https://").removePrefix("http://").trimEnd('/') == result.trimEnd('/')) result else null
            }
            fragment.requireComponents().core.inputHistoryStorage.dao.getAll().forEach { oldHistory ->
                if (oldHistory.content.transfer() != null) {
                    fragment.requireComponents().core.inputHistoryStorage.dao.update(
                        oldHistory.copy(title = value.title)
                    )
                }
            }
        }
    }

}
