// Stand-in for Mozilla Android Components support-base, written from the app's calls.
package mozilla.components.support.base.feature

import android.content.Intent
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Holds a feature that belongs to a view: it is started and stopped with [LifecycleOwner] and let
 * go when the owner is destroyed or the view leaves its window, so neither is leaked.
 */
class ViewBoundFeatureWrapper<T : LifecycleAwareFeature>() {
    private var feature: T? = null
    private var owner: LifecycleOwner? = null
    private var view: View? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null
    private var attachListener: View.OnAttachStateChangeListener? = null

    constructor(feature: T, owner: LifecycleOwner, view: View) : this() {
        set(feature, owner, view)
    }

    /** Holds [feature] for [owner] and [view], in place of any feature held before. */
    @Synchronized
    fun set(feature: T, owner: LifecycleOwner, view: View) {
        if (this.feature != null) clear()
        this.feature = feature
        this.owner = owner
        this.view = view

        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = feature.start()
            override fun onStop(owner: LifecycleOwner) = feature.stop()
            override fun onDestroy(owner: LifecycleOwner) = clear()
        }
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) = clear()
        }
        lifecycleObserver = observer
        attachListener = listener
        owner.lifecycle.addObserver(observer)
        view.addOnAttachStateChangeListener(listener)
    }

    /** The feature held, if any. */
    @Synchronized
    fun get(): T? = feature

    /** Runs [block] with the feature, if one is held. */
    @Synchronized
    fun withFeature(block: (T) -> Unit) {
        feature?.let(block)
    }

    /** Passes Back to the feature; true when it used it up. */
    @Synchronized
    fun onBackPressed(): Boolean = (feature as? UserInteractionHandler)?.onBackPressed() ?: false

    /** Passes an activity result to the feature; true when it was the feature's. */
    @Synchronized
    fun onActivityResult(requestCode: Int, data: Intent?, resultCode: Int): Boolean =
        (feature as? ActivityResultHandler)?.onActivityResult(requestCode, data, resultCode) ?: false

    /** Stops and lets go of the feature, its owner and its view. */
    @Synchronized
    fun clear() {
        val current = feature ?: return
        current.stop()
        lifecycleObserver?.let { owner?.lifecycle?.removeObserver(it) }
        attachListener?.let { view?.removeOnAttachStateChangeListener(it) }
        feature = null
        owner = null
        view = null
        lifecycleObserver = null
        attachListener = null
    }
}
