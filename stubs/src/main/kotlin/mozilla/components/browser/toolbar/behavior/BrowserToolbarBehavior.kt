// Stand-in for Mozilla Android Components browser-toolbar, written from the app's calls.
package mozilla.components.browser.toolbar.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import mozilla.components.browser.toolbar.BrowserToolbar

/** Where the toolbar sits. */
enum class ToolbarPosition { TOP, BOTTOM }

/**
 * Lets the toolbar scroll away with the page (moving it by its height) and come back; it snaps
 * to shown or hidden when the scroll stops.
 */
class BrowserToolbarBehavior(
    context: Context?,
    attrs: AttributeSet?,
    private val toolbarPosition: ToolbarPosition,
) : CoordinatorLayout.Behavior<BrowserToolbar>(context, attrs) {
    /** Whether scrolling moves the toolbar. */
    var isScrollEnabled: Boolean = true

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: BrowserToolbar,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean = isScrollEnabled && (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: BrowserToolbar,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        val height = child.height.toFloat()
        child.translationY = when (toolbarPosition) {
            ToolbarPosition.TOP -> (child.translationY - dy).coerceIn(-height, 0f)
            ToolbarPosition.BOTTOM -> (child.translationY + dy).coerceIn(0f, height)
        }
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: BrowserToolbar, target: View, type: Int) {
        if (Math.abs(child.translationY) >= child.height / 2f) forceCollapse(child) else forceExpand(child)
    }

    /** Shows the toolbar. */
    fun forceExpand(view: View) {
        view.animate().translationY(0f).start()
    }

    /** Hides the toolbar. */
    fun forceCollapse(view: View) {
        val distance = if (toolbarPosition == ToolbarPosition.TOP) -view.height.toFloat() else view.height.toFloat()
        view.animate().translationY(distance).start()
    }
}
