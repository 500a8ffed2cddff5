package app.tabstray.adapter

import android.view.View
import mozilla.components.browser.menu.BrowserMenu

/** Shows a menu at the view that opened it, towards the roomier side. */
object MenuAnchor {
    @JvmStatic
    fun show(menu: BrowserMenu, anchor: View) {
        menu.show(anchor, BrowserMenu.determineMenuOrientation(anchor))
    }
}
