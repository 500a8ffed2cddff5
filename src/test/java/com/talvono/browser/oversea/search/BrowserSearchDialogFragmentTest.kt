package com.talvono.browser.oversea.search

import android.graphics.Bitmap
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView
import kotlinx.coroutines.runBlocking
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.view.BrowserSearchView
import com.talvono.browser.oversea.view.shortcut.ShortcutView
import mozilla.components.browser.state.action.SearchAction
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class BrowserSearchDialogFragmentTest {

    private val store = RuntimeEnvironment.getApplication().components.core.store
    private val dao = RuntimeEnvironment.getApplication().components.core.inputHistoryStorage.dao()

    // The database outlives a test.
    @Before
    fun clearHistory() = runBlocking { dao.deleteAll() }

    private fun openDialog(suggestUrl: String? = null, private: Boolean = false): BrowserSearchView {
        store.dispatch(SearchAction.RefreshSearchEnginesAction(regionSearchEngines = listOf(engine("first", suggestUrl), engine("second"))))
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("private_browsing_mode", private)).setup().get()
        // The browser screen is not under test here: a blank fragment stands in for it.
        activity.navHost.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".BrowserFragment")) Fragment() else super.instantiate(classLoader, className)
        }
        activity.navHost.navController.navigate(SearchNavAction(null, null, null))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.navHost.childFragmentManager.fragments.last() as BrowserSearchDialogFragment
        return dialog.requireView().findViewById(R.id.search_view)
    }

    // Suggestions are fetched, and the history stored, off the main thread.
    private fun idleUntil(done: () -> Boolean) = repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (!done()) Thread.sleep(50)
    }

    private fun submit(searchView: BrowserSearchView, text: String) {
        searchView.binding.searchEditText.setText(text)
        searchView.binding.doSearch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun submittedWordsLoadTheEnginesSearchUrl() {
        submit(openDialog(), "cats")

        assertEquals("http://127.0.0.1/first?q=cats", store.state.selectedTab?.content?.url)
    }

    @Test
    fun privateWordsAreNotKeptInTheInputHistory() {
        submit(openDialog(private = true), "cats")
        // The history is written off the main thread: a second is time enough for a write.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        assertEquals("http://127.0.0.1/first?q=cats", store.state.selectedTab?.content?.url)
        assertEquals(emptyList<InputHistoryEntity>(), runBlocking { dao.getRecent(50, false) })
    }

    @Test
    fun typedWordsShowTheEnginesSuggestionsFromItsSuggestionUrl() {
        AppBackendStandIn.ensureStarted()
        val searchView = openDialog(System.getProperty("browser.app.api.url").removeSuffix("v1/") + "suggest?q={searchTerms}")
        searchView.binding.searchEditText.setText("ca")
        val awesomeBar = (searchView.rootView as View).findViewById<RecyclerView>(R.id.awesome_bar)
        idleUntil { awesomeBar.childCount >= 4 }

        assertEquals(listOf("ca", "cats", "cat videos", "cat food"),
            (0 until awesomeBar.childCount).map { awesomeBar.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
    }

    @Test
    fun anEmptyInputSubmitsNothing() {
        submit(openDialog(), "  ")

        assertEquals(null, store.state.selectedTab)
    }

    @Test
    fun anEarlierInputShowsAndATapSearchesItAgain() {
        runBlocking { dao.insert(InputHistoryEntity(isUrl = false, content = "dogs", ts = 1)) }
        val searchView = openDialog()
        val history = (searchView.rootView as View).findViewById<SearchKeywordHistoryView>(R.id.search_keyword)
        val list = history.findViewById<ViewGroup>(R.id.keyword_list)
        idleUntil { list.childCount > 0 }
        val row = list.getChildAt(0)

        assertEquals("dogs", row.findViewById<TextView>(R.id.text).text.toString())
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1/first?q=dogs", store.state.selectedTab?.content?.url)
    }

    @Test
    fun anEarlierInputCanBeDeleted() {
        runBlocking { dao.insert(InputHistoryEntity(isUrl = false, content = "dogs", ts = 1)) }
        val history = (openDialog().rootView as View).findViewById<SearchKeywordHistoryView>(R.id.search_keyword)

        val list = history.findViewById<ViewGroup>(R.id.keyword_list)
        idleUntil { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.action_icon).performClick()
        idleUntil { runBlocking { dao.getRecent(50, false) }.isEmpty() }

        assertEquals(emptyList<InputHistoryEntity>(), runBlocking { dao.getRecent(50, false) })
    }

    @Test
    fun clearingTheHistoryEmptiesItOnceConfirmed() {
        runBlocking { dao.insert(InputHistoryEntity(isUrl = false, content = "dogs", ts = 1)) }
        val history = (openDialog().rootView as View).findViewById<SearchKeywordHistoryView>(R.id.search_keyword)

        history.findViewById<View>(R.id.keyword_clear).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive).performClick()
        idleUntil { history.visibility == View.GONE }

        assertEquals(emptyList<InputHistoryEntity>(), runBlocking { dao.getRecent(50, false) })
        assertEquals(View.GONE, history.visibility)
    }

    @Test
    fun anEarlierUrlShowsAsARecentVisitAndATapLoadsIt() {
        runBlocking { dao.insert(InputHistoryEntity(isUrl = true, content = "http://127.0.0.1/visited", ts = 1)) }
        val recent = (openDialog().rootView as View).findViewById<ShortcutView>(R.id.recent_visits)
        val row = (recent.getChildAt(0) as RecyclerView).getChildAt(0)

        assertEquals("http://127.0.0.1/visited", row.findViewById<TextView>(R.id.title).text.toString())
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1/visited", store.state.selectedTab?.content?.url)
    }

    @Test
    fun theClipboardTextIsOfferedForPasteAndGo() {
        val application = RuntimeEnvironment.getApplication()
        application.getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("copied", "http://127.0.0.1/page"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        val searchView = openDialog()
        val clipboard = (searchView.rootView as View).findViewById<ClipboardSuggestionView>(R.id.clipboard_suggestion)

        assertEquals("http://127.0.0.1/page", clipboard.clipboardText)
        clipboard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1/page", store.state.selectedTab?.content?.url)
    }

    private fun engine(id: String, suggestUrl: String? = null) = SearchEngine(
        id = id,
        name = id,
        icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
        type = SearchEngine.Type.BUNDLED,
        resultUrls = listOf("http://127.0.0.1/$id?q={searchTerms}"),
        suggestUrl = suggestUrl,
    )
}
