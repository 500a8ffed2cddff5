package com.talvono.browser.oversea.components.toolbar

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavController
import com.talvono.browser.oversea.browser.BrowserAnimator
import androidx.lifecycle.ViewModel
import com.selverel.browser.lite.R
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.feature.tabs.TabsUseCases

/**
 * The browser bars' screen actions: home, tabs tray, menu.
 */
class DefaultBrowserToolbarController(
    private val store: BrowserStore,
    private val tabsUseCases: TabsUseCases,
    private val activity: Activity,
    private val navController: NavController,
    private val engineView: EngineView,
    private val homeViewModel: ViewModel,
    private val customTabSessionId: String?,
    private val browserAnimator: BrowserAnimator,
    private val onTabCounterClicked: () -> Unit,
    private val onCloseTab: () -> Unit,
) {

    /** Home: the page is drawn still while the screen goes back to home. */
    fun handleHomeButtonClick() {
        browserAnimator.captureEngineViewAndDrawStatically {
            if (!navController.popBackStack(R.id.homeFragment, false)) {
                navController.navigate(R.id.homeFragment)
            }
        }
    }

    /** The menu opens over the page: the keyboard goes away first. */
    fun handleMenuClick() {
        val view = engineView.asView()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun handleTabCounterClick() {
        onTabCounterClicked()
    }
}
