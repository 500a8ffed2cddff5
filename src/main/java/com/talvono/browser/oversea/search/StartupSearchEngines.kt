package com.talvono.browser.oversea.search

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import mozilla.components.browser.state.action.SearchAction
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.store.BrowserStore

/**
 * Makes the start-up config's search engines the browser's engines; the first one searches until
 * the user picks another. Their urls hold "{searchTerms}" where the query goes. Each shows the
 * default engine icon.
 */
fun BrowserStore.loadStartupSearchEngines(context: Context, engines: List<StartupConfigResponse.SearchEngine>?) {
    if (engines.isNullOrEmpty()) return
    val icon = AppCompatResources.getDrawable(context, R.drawable.ic_search_engine_default)!!.toBitmap()
    dispatch(
        SearchAction.ApplicationSearchEnginesLoaded(
            engines.map { engine ->
                SearchEngine(
                    id = engine.id,
                    name = engine.name,
                    icon = icon,
                    type = SearchEngine.Type.APPLICATION,
                    resultUrls = listOf(engine.url),
                    suggestUrl = engine.suggestUrl,
                )
            },
        ),
    )
}
