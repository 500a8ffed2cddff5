// Stand-in for Mozilla Android Components feature-privatemode, written from the app's calls.
package mozilla.components.feature.privatemode.feature

import android.view.Window
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Keeps screenshots and the recent-apps preview off [window] (FLAG_SECURE) while the tab
 * [customTabId] (the selected tab when null) [isSecure]; the flag is cleared on stop.
 */
class SecureWindowFeature(
    private val window: Window,
    private val store: BrowserStore,
    private val customTabId: String? = null,
    private val isSecure: (SessionState) -> Boolean = { it.content.private },
    private val clearFlagOnStop: Boolean = true,
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findCustomTabOrSelectedTab(customTabId) }
                .ifChanged { isSecure(it) }
                .collect { tab ->
                    if (isSecure(tab)) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
        if (clearFlagOnStop) window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
