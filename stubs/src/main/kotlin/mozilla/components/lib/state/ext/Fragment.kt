// Stand-in for Mozilla Android Components lib-state, written from the app's calls.
package mozilla.components.lib.state.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mozilla.components.lib.state.Action
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/**
 * Calls [block] on the main thread with each new state of [store] while the fragment's view is
 * started. Must be called once the view exists (onViewCreated or later).
 */
fun <S : State, A : Action> Fragment.consumeFrom(store: Store<S, A>, block: (S) -> Unit) {
    val owner = viewLifecycleOwner
    val fragment = this
    owner.lifecycleScope.launch {
        store.flow(owner).collect { state ->
            if (fragment.view != null) block(state)
        }
    }
}

/**
 * Runs [block] with the states of [from] as a flow that follows [owner] (the fragment by default),
 * in the scope of the fragment's view, so it ends with the view.
 */
fun <S : State, A : Action> Fragment.consumeFlow(
    from: Store<S, A>,
    owner: LifecycleOwner? = this,
    block: suspend (Flow<S>) -> Unit,
) {
    val scopeOwner: LifecycleOwner = if (view != null) viewLifecycleOwner else (owner ?: this)
    scopeOwner.lifecycleScope.launch { block(from.flow(owner)) }
}
