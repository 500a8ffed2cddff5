// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine

import android.graphics.Bitmap
import android.view.View

/** A view that draws an [EngineSession]. */
interface EngineView {
    /** This as an Android view. */
    fun asView(): View = this as View

    /** Shows [session] in this view. */
    fun render(session: EngineSession)

    /** Stops showing the current session. */
    fun release()

    fun canScrollVerticallyUp(): Boolean = true
    fun canScrollVerticallyDown(): Boolean = true

    /** Draws the current page into a bitmap and hands it to [onFinish] (null when it cannot). */
    fun captureThumbnail(onFinish: (Bitmap?) -> Unit)

    /** How much of the page's bottom is covered by toolbars. */
    fun setVerticalClipping(clippingHeight: Int)

    /** The largest height of a toolbar that scrolls away with the page. */
    fun setDynamicToolbarMaxHeight(height: Int)

    fun onResume() = Unit
    fun onPause() = Unit
    fun onDestroy() = Unit
}
