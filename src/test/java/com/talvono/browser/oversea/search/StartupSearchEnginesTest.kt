package com.talvono.browser.oversea.search

import app.utils.CommonUtils
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.ext.components
import mozilla.components.feature.search.ext.buildSearchUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class StartupSearchEnginesTest {

    @Test
    fun theConfigsFirstEngineSearchesUntilAnotherIsPicked() {
        val context = RuntimeEnvironment.getApplication()
        val store = context.components.core.store

        store.loadStartupSearchEngines(
            context,
            listOf(
                StartupConfigResponse.SearchEngine("one", "One", "", "http://127.0.0.1/one?q={searchTerms}", "http://127.0.0.1/one/suggest?q={searchTerms}"),
                StartupConfigResponse.SearchEngine("two", "Two", "", "http://127.0.0.1/two?q={searchTerms}", "http://127.0.0.1/two/suggest?q={searchTerms}"),
            ),
        )

        assertEquals(listOf("one", "two"), CommonUtils.allSearchEngines(store.state.search).map { it.id })
        assertEquals("http://127.0.0.1/one?q=red%20cats", CommonUtils.findSearchEngine(store.state.search)!!.buildSearchUrl("red cats"))
    }
}
