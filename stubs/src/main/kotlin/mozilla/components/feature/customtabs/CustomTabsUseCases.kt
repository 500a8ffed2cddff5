// Stand-in for Mozilla Android Components feature-customtabs, written from the app's calls.
package mozilla.components.feature.customtabs

import mozilla.components.browser.state.action.CustomTabListAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.selector.findCustomTab
import mozilla.components.browser.state.state.CustomTabConfig
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.createCustomTab
import mozilla.components.browser.state.store.BrowserStore

/** Opening and closing custom tabs. */
class CustomTabsUseCases(store: BrowserStore) {
    /** Opens a custom tab for [url] and returns its id. */
    class AddCustomTabUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(url: String, customTabConfig: CustomTabConfig = CustomTabConfig(), private: Boolean = false, source: SessionState.Source = SessionState.Source.External.CustomTab(null)): String {
            val tab = createCustomTab(url, config = customTabConfig, private = private, source = source)
            store.dispatch(CustomTabListAction.AddCustomTabAction(tab))
            store.dispatch(EngineAction.LoadUrlAction(tab.id, url))
            return tab.id
        }
    }

    /** Closes the custom tab [customTabId]; false when there was none. */
    class RemoveCustomTabUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(customTabId: String): Boolean {
            if (store.state.findCustomTab(customTabId) == null) return false
            store.dispatch(CustomTabListAction.RemoveCustomTabAction(customTabId))
            return true
        }
    }

    /** Turns the custom tab [customTabId] into a normal tab (to open it in the browser). */
    class MigrateCustomTabUseCase internal constructor(private val store: BrowserStore) {
        operator fun invoke(customTabId: String) {
            store.dispatch(CustomTabListAction.TurnCustomTabIntoNormalTabAction(customTabId))
        }
    }

    val add: AddCustomTabUseCase by lazy { AddCustomTabUseCase(store) }
    val remove: RemoveCustomTabUseCase by lazy { RemoveCustomTabUseCase(store) }
    val migrate: MigrateCustomTabUseCase by lazy { MigrateCustomTabUseCase(store) }
}
