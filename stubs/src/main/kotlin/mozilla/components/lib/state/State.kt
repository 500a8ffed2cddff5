// Stand-in for Mozilla Android Components lib-state, written from the app's calls.
package mozilla.components.lib.state

/** Marker for the immutable state a [Store] holds. */
interface State

/** Marker for the actions a [Store] reduces. */
interface Action

/** Gives the next state for a state and an action. */
typealias Reducer<S, A> = (S, A) -> S

/** Listener for state changes. */
typealias Observer<S> = (S) -> Unit

/**
 * Sees every action before the reducer: it may call [next] to pass the action on (or not), and may
 * dispatch other actions through the [MiddlewareContext].
 */
typealias Middleware<S, A> = (context: MiddlewareContext<S, A>, next: (A) -> Unit, action: A) -> Unit

/** What a [Middleware] can reach of the store. */
interface MiddlewareContext<S : State, A : Action> {
    val state: S
    fun dispatch(action: A)
    val store: Store<S, A>
}
