// Stand-in for Mozilla Android Components support-ktx, written from the app's calls.
package mozilla.components.support.ktx.kotlinx.coroutines.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private object Unset

/** Passes on a value only when it differs from the one passed on before. */
fun <T> Flow<T>.ifChanged(): Flow<T> = ifChanged { it }

/** Passes on a value only when [transform] of it differs from that of the value passed on before. */
fun <T, R> Flow<T>.ifChanged(transform: (T) -> R): Flow<T> {
    val upstream = this
    return flow {
        var last: Any? = Unset
        upstream.collect { value ->
            val key = transform(value)
            if (last === Unset || last != key) {
                last = key
                emit(value)
            }
        }
    }
}

/** Passes on a value only when any element of [transform] of it differs from before. */
fun <T, R> Flow<T>.ifAnyChanged(transform: (T) -> Array<R>): Flow<T> {
    val upstream = this
    return flow {
        var last: Array<R>? = null
        upstream.collect { value ->
            val keys = transform(value)
            val previous = last
            if (previous == null || !previous.contentEquals(keys)) {
                last = keys
                emit(value)
            }
        }
    }
}
