// Stand-in for Mozilla Android Components browser-menu, written from the app's calls.
package mozilla.components.browser.menu

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import mozilla.components.concept.menu.candidate.HighlightEffect
import mozilla.components.concept.menu.candidate.MenuCandidate
import mozilla.components.concept.menu.candidate.MenuEffect

/** One row of a [BrowserMenu]. */
interface BrowserMenuItem {
    /** Whether the row shows now. */
    val visible: () -> Boolean

    /** How many rows this item adds that can be used. */
    val interactiveCount: () -> Int get() = { 1 }

    /** The layout of the row. */
    fun getLayoutResource(): Int

    /** Fills [view] (made from the layout) for [menu]. */
    fun bind(menu: BrowserMenu, view: View)

    /** Updates [view] after the item changed. */
    fun invalidate(view: View) = Unit

    /** The row as a concept-menu candidate, if it has one. */
    fun asCandidate(context: Context): MenuCandidate? = null
}

/** A notice an item can show on the menu button. */
sealed class BrowserMenuHighlight {
    abstract val label: String?
    open val canPropagate: Boolean = true

    /** The effect this notice gives the menu button. */
    fun asEffect(context: Context): MenuEffect = when (this) {
        is LowPriority -> HighlightEffect(ContextCompat.getColor(context, notificationTint))
        is HighPriority -> HighlightEffect(ContextCompat.getColor(context, backgroundTint))
    }

    /** A low-priority notice: a dot. */
    data class LowPriority(@ColorRes val notificationTint: Int, override val label: String? = null, override val canPropagate: Boolean = true) :
        BrowserMenuHighlight()

    /** A high-priority notice: a coloured background. */
    data class HighPriority(
        @ColorRes val backgroundTint: Int,
        override val label: String? = null,
        val endImageResource: Int = 0,
        override val canPropagate: Boolean = true,
    ) : BrowserMenuHighlight()
}

/** An item that can carry a notice. */
interface HighlightableMenuItem {
    val highlight: BrowserMenuHighlight
    val isHighlighted: () -> Boolean
}

/** A resource icon for a row. */
data class MenuIconResource(@DrawableRes val resource: Int, @ColorRes val tint: Int = 0)
