// Stand-in for Mozilla Android Components browser-menu, written from the app's calls.
package mozilla.components.browser.menu.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import mozilla.components.browser.menu.BrowserMenu
import mozilla.components.browser.menu.BrowserMenuBuilder
import mozilla.components.concept.menu.MenuController

/**
 * The "three dots" button: a tap shows the [menuController]'s menu if there is one, else a menu
 * built by [menuBuilder].
 */
open class MenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var menuBuilder: BrowserMenuBuilder? = null
    var menuController: MenuController? = null

    /** The menu shown now, if any. */
    var menu: BrowserMenu? = null
        private set

    private val icon = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_more)
    }

    init {
        addView(icon)
        contentDescription = "Menu"
        setOnClickListener {
            val controller = menuController
            if (controller != null) {
                controller.show(this)
            } else {
                menu = menuBuilder?.build(context)
                menu?.show(this, BrowserMenu.determineMenuOrientation(this)) { menu = null }
            }
        }
    }

    /** Closes the menu shown, if any. */
    fun dismissMenu() {
        menuController?.dismiss()
        menu?.dismiss()
    }

    /** Re-binds the menu's rows. */
    fun invalidateMenu() {
        menu?.invalidate()
    }

    /** Told when a menu button's menu opens and closes. */
    interface Observer {
        fun onShow() = Unit
        fun onDismiss() = Unit
    }
}
