package app.tabhistory

import android.view.View
import android.widget.FrameLayout
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.tabhistory.HistoryStateCollector
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.createTab
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineSessionState
import mozilla.components.concept.engine.Settings
import mozilla.components.concept.engine.history.HistoryItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.talvono.browser.oversea.browser.BrowserTestApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserTestApplication::class)
class TabHistoryViewTest {

    /** Keeps the history index the session was sent to. */
    private class RecordingSession : EngineSession() {
        var wentTo = -1
        override val settings: Settings get() = throw UnsupportedOperationException()
        override fun loadUrl(url: String, parent: EngineSession?, flags: LoadUrlFlags, additionalHeaders: Map<String, String>?) = Unit
        override fun loadData(data: String, mimeType: String, encoding: String) = Unit
        override fun stopLoading() = Unit
        override fun reload(flags: LoadUrlFlags) = Unit
        override fun goBack(userInteraction: Boolean) = Unit
        override fun goForward(userInteraction: Boolean) = Unit
        override fun goToHistoryIndex(index: Int) { wentTo = index }
        override fun restoreState(state: EngineSessionState) = false
        override fun toggleDesktopMode(enable: Boolean, reload: Boolean) = Unit
        override fun findAll(text: String) = Unit
        override fun findNext(forward: Boolean) = Unit
        override fun clearFindMatches() = Unit
        override fun exitFullScreenMode() = Unit
    }

    @Test
    fun tappingARowGoesToThatEntryOfTheSelectedTab() {
        val context = RuntimeEnvironment.getApplication()
        val store = context.components.core.store
        val tab = createTab("https://c.example/")
        val session = RecordingSession()
        store.dispatch(TabListAction.AddTabAction(tab, select = true))
        store.dispatch(EngineAction.LinkEngineSessionAction(tab.id, session, skipLoading = true))
        val items = listOf("a", "b", "c").map { HistoryItem(it, "https://$it.example/") }
        store.dispatch(ContentAction.UpdateHistoryStateAction(tab.id, items, 2))

        val container = FrameLayout(context)
        val handler = TabHistoryHandler(NavController(context), context.components.useCases.sessionUseCases.goToHistoryIndex, null)
        val view = TabHistoryView(container, {}, ForwardingHistoryListener(handler))
        runBlocking { HistoryStateCollector(view).emit(store.state.selectedTab!!.content.history) }
        val list = view.binding.button as RecyclerView
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(1, session.wentTo)
    }
}
