// Stand-in for Mozilla Android Components concept-menu, written from the app's calls.
package mozilla.components.concept.menu

import android.view.View
import mozilla.components.concept.menu.candidate.MenuCandidate
import mozilla.components.support.base.observer.Observable

/** Where a menu opens relative to its anchor. */
enum class Orientation { UP, DOWN }

/** Which side of a menu row an icon is on. */
enum class Side { START, END }

/** Shows a menu of [MenuCandidate]s anchored to a view. */
interface MenuController : Observable<MenuController.Observer> {
    /** Shows the menu at [anchor]; returns the popup's view-less handle. */
    fun show(anchor: View, orientation: Orientation? = null, autoDismiss: Boolean = true)

    /** Closes the menu. */
    fun dismiss()

    /** Replaces the items. */
    fun submitList(list: List<MenuCandidate>)

    /** Told when the items change and when the menu closes. */
    interface Observer {
        fun onMenuListSubmit(list: List<MenuCandidate>) = Unit
        fun onDismiss() = Unit
    }
}
