// Stand-in for Mozilla Android Components support-base, written from the app's calls.
package mozilla.components.support.base.observer

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

/** Something that observers can register on, and that notifies them. */
interface Observable<T> {
    fun register(observer: T)

    /** Registers [observer] until [view] is detached from its window. */
    fun register(observer: T, view: View) {
        register(observer)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) = unregister(observer)
        })
    }
    fun unregister(observer: T)
    fun unregisterObservers()
    fun notifyObservers(block: T.() -> Unit)
    fun <R> wrapConsumers(block: T.(R) -> Boolean): List<(R) -> Boolean>
    fun isObserved(): Boolean
}

/** A plain list of observers. */
open class ObserverRegistry<T> : Observable<T> {
    private val observers = CopyOnWriteArrayList<T>()

    override fun register(observer: T) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    override fun unregister(observer: T) {
        observers.remove(observer)
    }

    override fun unregisterObservers() = observers.clear()

    override fun notifyObservers(block: T.() -> Unit) = observers.forEach { it.block() }

    override fun <R> wrapConsumers(block: T.(R) -> Boolean): List<(R) -> Boolean> =
        observers.map { observer -> { value: R -> observer.block(value) } }

    override fun isObserved(): Boolean = observers.isNotEmpty()
}
