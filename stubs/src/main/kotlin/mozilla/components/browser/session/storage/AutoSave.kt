// Stand-in for Mozilla Android Components browser-session-storage, written from the app's calls.
package mozilla.components.browser.session.storage

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flow
import java.util.concurrent.TimeUnit

/**
 * Saves the browser's tabs to [sessionStorage] when asked to: every so often in the foreground,
 * when the app goes to the background, and when the tabs change. Saves come at most once per
 * [minimumIntervalMs]; a later request in that window is saved when it ends.
 */
class AutoSave(
    private val store: BrowserStore,
    private val sessionStorage: SessionStorage,
    private val minimumIntervalMs: Long,
) {
    private val scope = CoroutineScope(Dispatchers.IO)
    private var pending: Job? = null
    private var lastSaveMs = 0L

    /** Saves every [interval] [unit] while [lifecycle] is started. */
    fun periodicallyInForeground(
        interval: Long = 300,
        unit: TimeUnit = TimeUnit.SECONDS,
        lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
    ): AutoSave {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var ticker: CoroutineScope? = null

            override fun onStart(owner: LifecycleOwner) {
                ticker = MainScope().also { ticks ->
                    ticks.launch {
                        while (isActive) {
                            delay(unit.toMillis(interval))
                            triggerSave()
                        }
                    }
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                ticker?.cancel()
                ticker = null
            }
        })
        return this
    }

    /** Saves at once when [lifecycle] stops (the app goes to the background). */
    fun whenGoingToBackground(lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle): AutoSave {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                triggerSave(delaySave = false)
            }
        })
        return this
    }

    /** Saves when tabs are added, removed, selected or load another page. */
    fun whenSessionsChange(scope: CoroutineScope = MainScope()): AutoSave {
        scope.launch {
            store.flow()
                .map { state -> state.selectedTabId to state.tabs.map { Triple(it.id, it.content.url, it.content.loading) } }
                .distinctUntilChanged()
                .collect { triggerSave() }
        }
        return this
    }

    /**
     * Saves now, or (with [delaySave]) at the end of the minimum interval; returns the job doing
     * it. Requests while one is pending join it.
     */
    @Synchronized
    fun triggerSave(delaySave: Boolean = true): Job {
        pending?.takeIf { it.isActive }?.let { if (delaySave) return it else it.cancel() }
        val wait = if (delaySave) (lastSaveMs + minimumIntervalMs - System.currentTimeMillis()).coerceAtLeast(0) else 0
        return scope.launch {
            if (wait > 0) delay(wait)
            sessionStorage.save(store.state)
            synchronized(this@AutoSave) { lastSaveMs = System.currentTimeMillis() }
        }.also { pending = it }
    }
}
