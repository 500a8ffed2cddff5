// Stand-in for Mozilla Android Components lib-state, written from the app's calls.
package mozilla.components.lib.state

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds a state, reduces dispatched actions into a new state (through the middleware chain, then
 * the reducer) and tells its subscribers. Dispatch runs at once on the calling thread, one action at
 * a time; an action dispatched from inside a middleware or an observer is queued and reduced after
 * the current one.
 */
open class Store<S : State, A : Action>(
    initialState: S,
    private val reducer: Reducer<S, A>,
    middleware: List<Middleware<S, A>> = emptyList(),
    @Suppress("UNUSED_PARAMETER") threadNamePrefix: String? = null,
) {
    @Volatile
    private var currentState: S = initialState
    private val subscriptions = CopyOnWriteArraySet<Subscription<S, A>>()
    private val queue = ArrayDeque<A>()
    private var dispatching = false
    private val lock = Any()

    private val context = object : MiddlewareContext<S, A> {
        override val state: S get() = currentState
        override fun dispatch(action: A) { this@Store.dispatch(action) }
        override val store: Store<S, A> get() = this@Store
    }

    private val chain: (A) -> Unit = middleware.foldRight({ action: A -> reduce(action) }) { m, next ->
        { action: A -> m(context, next, action) }
    }

    /** The current state. */
    val state: S get() = currentState

    /** Reduces [action] into the state; the returned job is complete once it has been handled. */
    fun dispatch(action: A): Job {
        val done = CompletableDeferred<Unit>()
        synchronized(lock) {
            queue.addLast(action)
            if (dispatching) {
                done.complete(Unit)
                return done
            }
            dispatching = true
        }
        try {
            while (true) {
                val next = synchronized(lock) {
                    queue.removeFirstOrNull() ?: run { dispatching = false; null }
                } ?: break
                chain(next)
            }
        } catch (e: Throwable) {
            synchronized(lock) { queue.clear(); dispatching = false }
            throw e
        }
        done.complete(Unit)
        return done
    }

    private fun reduce(action: A) {
        val newState = reducer(currentState, action)
        if (newState == currentState) return
        currentState = newState
        subscriptions.forEach { it.dispatch(newState) }
    }

    /**
     * Registers [observer]; it gets the current state at once and every later state, until the
     * returned subscription is unsubscribed.
     */
    fun observeManually(observer: Observer<S>): Subscription<S, A> {
        val subscription = Subscription(observer, this)
        subscriptions.add(subscription)
        return subscription
    }

    private fun remove(subscription: Subscription<S, A>) {
        subscriptions.remove(subscription)
    }

    /** A registered observer. It can be paused and resumed, and unsubscribed for good. */
    class Subscription<S : State, A : Action> internal constructor(
        internal val observer: Observer<S>,
        store: Store<S, A>,
    ) {
        private var store: Store<S, A>? = store
        @Volatile private var active = false

        /** Called on unsubscribe, e.g. to drop a lifecycle observer. */
        var binding: Binding? = null

        /** Starts (or resumes) delivery; the current state is delivered at once. */
        @Synchronized
        fun resume() {
            active = true
            store?.let { observer(it.state) }
        }

        /** Stops delivery until [resume]. */
        @Synchronized
        fun pause() {
            active = false
        }

        internal fun dispatch(state: S) {
            if (active) observer(state)
        }

        /** Removes this observer from the store. */
        @Synchronized
        fun unsubscribe() {
            active = false
            store?.remove(this)
            store = null
            binding?.unbind()
            binding = null
        }

        /** Something tied to the subscription that must be released with it. */
        interface Binding {
            fun unbind()
        }
    }
}
