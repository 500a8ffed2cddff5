// Stand-in for Mozilla Android Components browser-menu2, written from the app's calls.
package mozilla.components.browser.menu2

import android.view.View
import android.widget.PopupMenu
import mozilla.components.concept.menu.MenuController
import mozilla.components.concept.menu.Orientation
import mozilla.components.concept.menu.candidate.MenuCandidate
import mozilla.components.concept.menu.candidate.TextMenuCandidate
import mozilla.components.support.base.observer.Observable
import mozilla.components.support.base.observer.ObserverRegistry

/** Shows the submitted text rows in a popup at the anchor; a tap runs the row's action. */
class BrowserMenuController : MenuController, Observable<MenuController.Observer> by ObserverRegistry() {
    private var items: List<MenuCandidate> = emptyList()
    private var popup: PopupMenu? = null

    override fun show(anchor: View, orientation: Orientation?, autoDismiss: Boolean) {
        val rows = items.filterIsInstance<TextMenuCandidate>().filter { it.containerStyle.isVisible }
        popup = PopupMenu(anchor.context, anchor).apply {
            rows.forEachIndexed { index, row -> menu.add(0, index, index, row.text).isEnabled = row.containerStyle.isEnabled }
            setOnMenuItemClickListener { rows[it.itemId].onClick(); true }
            setOnDismissListener { notifyObservers { onDismiss() } }
            show()
        }
    }

    override fun dismiss() {
        popup?.dismiss()
    }

    override fun submitList(list: List<MenuCandidate>) {
        items = list
        notifyObservers { onMenuListSubmit(list) }
    }
}
