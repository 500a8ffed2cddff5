package mozilla.components.browser.state.reducer

import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.state.state.BrowserState
import org.junit.Assert.assertEquals
import org.junit.Test

class BrowserStateReducerTest {
    @Test
    fun removingTheSelectedTabSelectsTheNextTabOfTheSameKind() {
        val tabs = listOf(
            createTab("https://a.test", id = "a"),
            createTab("https://b.test", id = "b"),
            createTab("https://p.test", id = "p", private = true),
            createTab("https://c.test", id = "c"),
        )
        val store = BrowserStore(BrowserState(tabs = tabs, selectedTabId = "b"))

        store.dispatch(TabListAction.RemoveTabAction("b"))

        // The private tab right after it is skipped.
        assertEquals("c", store.state.selectedTabId)
        assertEquals(listOf("a", "p", "c"), store.state.tabs.map { it.id })
    }
}
