package com.talvono.browser.oversea.search

import android.graphics.Bitmap
import android.view.View
import android.widget.PopupWindow
import app.utils.CommonUtils
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.action.SearchAction
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.feature.search.ext.buildSearchUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class SearchEngineSelectListenerTest {

    @Test
    fun choosingAnotherEngineChangesTheSearchUrl() {
        val context = RuntimeEnvironment.getApplication()
        val store = context.components.core.store
        val first = engine("first")
        val second = engine("second")
        store.dispatch(SearchAction.RefreshSearchEnginesAction(regionSearchEngines = listOf(first, second)))
        assertEquals("http://127.0.0.1/first?q=cats", CommonUtils.findSearchEngine(store.state.search)!!.buildSearchUrl("cats"))

        SearchEngineSelectListener(PopupWindow(context), first, context).invoke(View(context), 1, second)

        assertEquals("http://127.0.0.1/second?q=cats", CommonUtils.findSearchEngine(store.state.search)!!.buildSearchUrl("cats"))
    }

    private fun engine(id: String) = SearchEngine(
        id = id,
        name = id,
        icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
        type = SearchEngine.Type.BUNDLED,
        resultUrls = listOf("http://127.0.0.1/$id?q={searchTerms}"),
    )
}
