package com.talvono.browser.oversea.search

import androidx.navigation.NavController
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.utils.Settings
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.tabs.TabsUseCases

/**
 * What the search dialog's interactor works with: the activity that loads, the stores, and the
 * dialog's own actions on its field and itself.
 */
class BrowserAwesomeBarDependencies(
    val activity: HomeActivity,
    val browserStore: BrowserStore,
    val tabsUseCases: TabsUseCases,
    val fragmentStore: SearchFragmentStore,
    val navController: NavController,
    val settings: Settings,
    val dismissDialog: () -> Unit,
    val hideKeyboard: () -> Unit,
    val showKeyboard: () -> Unit,
    val clearSearch: () -> Unit,
    val dismissDialogAndGoBack: () -> Unit,
    val onSearchStarted: () -> Unit,
)
