// Stand-in for Mozilla Android Components concept-menu, written from the app's calls.
package mozilla.components.concept.menu.candidate

/** A notice an item gives its menu button (e.g. a dot), the strongest one wins. */
sealed class MenuEffect

/** A dot or colour on the menu button. */
data class HighlightEffect(val notificationTint: Int) : MenuEffect()

/** One menu row. */
sealed class MenuCandidate {
    abstract val containerStyle: ContainerStyle
}

/** A row with text, an optional icon at the start, and an action. */
data class TextMenuCandidate(
    val text: String,
    val start: MenuIcon? = null,
    val end: MenuIcon? = null,
    override val containerStyle: ContainerStyle = ContainerStyle(),
    val effect: MenuEffect? = null,
    val onClick: () -> Unit = {},
) : MenuCandidate()

/** A row with a switch. */
data class CompoundMenuCandidate(
    val text: String,
    val checked: Boolean,
    val start: MenuIcon? = null,
    override val containerStyle: ContainerStyle = ContainerStyle(),
    val effect: MenuEffect? = null,
    val onCheckedChange: (Boolean) -> Unit,
) : MenuCandidate()

/** A separator. */
data class DividerMenuCandidate(override val containerStyle: ContainerStyle = ContainerStyle()) : MenuCandidate()

/** Whether a row shows and can be used. */
data class ContainerStyle(val isVisible: Boolean = true, val isEnabled: Boolean = true)

/** An icon in a row. */
sealed class MenuIcon

/** A drawable icon, with an optional effect dot. */
data class DrawableMenuIcon(
    val drawable: android.graphics.drawable.Drawable?,
    val tint: Int? = null,
    val effect: MenuEffect? = null,
) : MenuIcon()

/** A text badge. */
data class TextMenuIcon(val text: String) : MenuIcon()
