// Stand-in for Mozilla Android Components lib-state, written from the app's calls.
package mozilla.components.lib.state.ext

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.Observer
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/**
 * Observes the store while [owner] is at least STARTED (paused below it) and unsubscribes when it
 * is destroyed. The observer gets the current state when it starts.
 */
fun <S : State, A : Action> Store<S, A>.observe(owner: LifecycleOwner, observer: Observer<S>) {
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val subscription = observeManually(observer)
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> subscription.resume()
            Lifecycle.Event.ON_STOP -> subscription.pause()
            Lifecycle.Event.ON_DESTROY -> subscription.unsubscribe()
            else -> Unit
        }
    }
    subscription.binding = object : Store.Subscription.Binding {
        override fun unbind() = owner.lifecycle.removeObserver(lifecycleObserver)
    }
    owner.lifecycle.addObserver(lifecycleObserver)
}

/** Observes the store while [view] is attached to a window. */
fun <S : State, A : Action> Store<S, A>.observe(view: View, observer: Observer<S>) {
    val subscription = observeManually(observer)
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = subscription.resume()
        override fun onViewDetachedFromWindow(v: View) = subscription.unsubscribe()
    }
    subscription.binding = object : Store.Subscription.Binding {
        override fun unbind() = view.removeOnAttachStateChangeListener(listener)
    }
    if (view.isAttachedToWindow) subscription.resume()
    view.addOnAttachStateChangeListener(listener)
}

/** Observes the store until the returned subscription is unsubscribed. */
fun <S : State, A : Action> Store<S, A>.observeForever(observer: Observer<S>): Store.Subscription<S, A> =
    observeManually(observer).also { it.resume() }

/**
 * The states of this store as a flow: the current state first, then each new one; the newest wins
 * when the collector is slow. With an [owner], the flow emits only while it is at least STARTED
 * and ends when it is destroyed.
 */
fun <S : State, A : Action> Store<S, A>.flow(owner: LifecycleOwner? = null): Flow<S> = callbackFlow {
    if (owner != null && owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        close()
        return@callbackFlow
    }
    val subscription = observeManually { state -> trySend(state) }
    if (owner == null) {
        subscription.resume()
    } else {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> subscription.resume()
                Lifecycle.Event.ON_STOP -> subscription.pause()
                Lifecycle.Event.ON_DESTROY -> close()
                else -> Unit
            }
        }
        subscription.binding = object : Store.Subscription.Binding {
            override fun unbind() = owner.lifecycle.removeObserver(lifecycleObserver)
        }
        launch(Dispatchers.Main.immediate) { owner.lifecycle.addObserver(lifecycleObserver) }
    }
    awaitClose { subscription.unsubscribe() }
}.buffer(1, BufferOverflow.DROP_OLDEST)

/**
 * Runs [block] with this store's [flow] in a new scope on [coroutineDispatcher] and returns the
 * scope; cancel it to stop. With an [owner], the flow follows that lifecycle.
 */
fun <S : State, A : Action> Store<S, A>.flowScoped(
    owner: LifecycleOwner? = null,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend (Flow<S>) -> Unit,
): CoroutineScope {
    val scope = MainScope()
    scope.launch(coroutineDispatcher) { block(flow(owner)) }
    if (owner != null) {
        owner.lifecycle.addObserver(
            LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) scope.cancel() },
        )
    }
    return scope
}
