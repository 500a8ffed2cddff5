// Stand-in for Mozilla Android Components browser-menu, written from the app's calls.
package mozilla.components.browser.menu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import mozilla.components.concept.menu.Orientation

/** A popup menu of [BrowserMenuItem]s. */
open class BrowserMenu(internal val items: List<BrowserMenuItem>) {
    private var popup: PopupWindow? = null
    private val views = mutableMapOf<BrowserMenuItem, View>()

    /** Whether the menu shows. */
    val isShown: Boolean get() = popup?.isShowing == true

    /** Shows the menu at [anchor]; [onDismiss] is called when it closes. */
    open fun show(
        anchor: View,
        orientation: Orientation = Orientation.DOWN,
        endOfMenuAlwaysVisible: Boolean = false,
        onDismiss: () -> Unit = {},
    ): PopupWindow {
        val context = anchor.context
        val list = LinearLayout(context).apply { this.orientation = LinearLayout.VERTICAL }
        views.clear()
        items.filter { it.visible() }.forEach { item ->
            val view = LayoutInflater.from(context).inflate(item.getLayoutResource(), list, false)
            item.bind(this, view)
            views[item] = view
            list.addView(view)
        }
        val content = ScrollView(context).apply { addView(list) }
        return PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).also { window ->
            window.setOnDismissListener {
                popup = null
                onDismiss()
            }
            val gravity = if (orientation == Orientation.UP) Gravity.BOTTOM or Gravity.END else Gravity.TOP or Gravity.END
            window.showAtLocation(anchor, gravity, 0, 0)
            popup = window
        }
    }

    /** Closes the menu. */
    fun dismiss() {
        popup?.dismiss()
    }

    /** Re-binds the rows whose items changed. */
    fun invalidate() {
        views.forEach { (item, view) -> item.invalidate(view) }
    }

    companion object {
        /** The orientation to open towards from [anchor]: up when it sits in the lower half. */
        fun determineMenuOrientation(anchor: View?): Orientation {
            val parent = anchor?.rootView ?: return Orientation.DOWN
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            return if (location[1] > parent.height / 2) Orientation.UP else Orientation.DOWN
        }
    }
}

/** Makes [BrowserMenu]s from [items]. */
open class BrowserMenuBuilder(
    val items: List<BrowserMenuItem>,
    val extras: Map<String, Any> = emptyMap(),
    val endOfMenuAlwaysVisible: Boolean = false,
) {
    open fun build(context: Context): BrowserMenu = BrowserMenu(items)
}
