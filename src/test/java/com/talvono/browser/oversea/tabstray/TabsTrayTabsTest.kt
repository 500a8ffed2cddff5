package com.talvono.browser.oversea.tabstray

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tabs2.TabsTrayForwarder
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter
import mozilla.components.browser.state.selector.normalTabs
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.tabs.TabsUseCases
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tray's presenter: a tap on a tab selects it; closing the last private tab leaves it to home. */
@RunWith(RobolectricTestRunner::class)
class TabsTrayTabsTest {
    private val tabs = listOf("https://a.example/", "https://b.example/", "https://c.example/")
        .mapIndexed { i, url -> createTab(url, title = "Page $i", id = "t$i") } + createTab("https://p.example/", private = true, id = "p")
    private val store = BrowserStore(BrowserState(tabs = tabs, selectedTabId = "t0"))
    private val tabsUseCases = TabsUseCases(store)
    private val calls = mutableListOf<String>()
    private val presenter = DefaultTabsTrayPresenter(
        store, TabsTrayStore(), tabsUseCases, { _, _ -> },
        { calls += "dismiss" }, { calls += "browser private=$it" },
        { calls += "home $it" }, { calls += "undo snackbar private=$it" },
    )
    private val adapter = BrowserTabsAdapter(TabsTrayForwarder(presenter))
    private val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().let { activity ->
        RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            activity.setContentView(it)
        }
    }

    private fun show() {
        adapter.updateTabs(store.state.normalTabs, store.state.selectedTabId, emptySet())
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
    }

    @Test
    fun tappingATabSelectsItAndShowsTheBrowser() {
        show()
        list.getChildAt(1).performClick()
        assertEquals("t1", store.state.selectedTabId)
        assertEquals(listOf("dismiss", "browser private=false"), calls)
    }

    @Test
    fun closingTheLastPrivateTabLeavesItToHome() {
        presenter.closeTab("p", null)
        assertEquals(listOf("home p"), calls)
    }
}
