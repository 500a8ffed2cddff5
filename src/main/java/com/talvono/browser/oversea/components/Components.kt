package com.talvono.browser.oversea.components

import android.content.Context
import com.talvono.browser.oversea.utils.Settings
import f9.WifiConnectionMonitor
import o6.AppStore

/**
 * The app's components, each built on first use.
 */
class Components(private val context: Context) {
    val core by lazy { Core(context) }
    val useCases by lazy { UseCases(core.engine, core.store, core.topSitesStorage) }
    val strictMode by lazy { StrictModeManager() }
    val appStartReasonProvider by lazy { AppStartReasonProvider() }
    val startupActivityLog by lazy { StartupActivityLog() }
    val baseComponentResolver by lazy { BaseComponentResolver(this) }
    val appStore by lazy { AppStore() }
    val analytics by lazy { Analytics() }
    val settings by lazy { Settings(context) }
    val wifiConnectionMonitor by lazy { WifiConnectionMonitor(context) }
}
