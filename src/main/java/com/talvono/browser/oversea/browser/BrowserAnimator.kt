package com.talvono.browser.oversea.browser

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch
import mozilla.components.concept.engine.EngineView
import java.lang.ref.WeakReference

/**
 * Moves between the page and other screens: the page's picture is drawn in place of the live
 * engine view while the screen changes. Every reference may be cleared once the view is gone.
 */
class BrowserAnimator(
    private val fragment: WeakReference<Fragment>,
    private val engineView: WeakReference<EngineView>,
    private val swipeRefresh: WeakReference<View>,
    private val viewLifecycleScope: WeakReference<LifecycleCoroutineScope>,
) {
    /**
     * Puts a picture of the page behind the engine view, hides the engine view and then runs
     * [onComplete]. Without a picture the engine view just hides.
     */
    fun captureEngineViewAndDrawStatically(onComplete: () -> Unit) {
        val view = engineView.get() ?: return
        view.captureThumbnail { bitmap ->
            viewLifecycleScope.get()?.launch {
                val container = swipeRefresh.get()
                val context = fragment.get()?.context
                if (bitmap != null && container != null && context != null) {
                    container.background = BitmapDrawable(context.resources, bitmap)
                }
                view.asView().visibility = View.INVISIBLE
                onComplete()
            }
        }
    }
}
