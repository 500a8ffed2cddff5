// Stand-in for Mozilla Android Components concept-menu, written from the app's calls.
package mozilla.components.concept.menu.ext

import mozilla.components.concept.menu.candidate.CompoundMenuCandidate
import mozilla.components.concept.menu.candidate.DrawableMenuIcon
import mozilla.components.concept.menu.candidate.HighlightEffect
import mozilla.components.concept.menu.candidate.MenuCandidate
import mozilla.components.concept.menu.candidate.MenuEffect
import mozilla.components.concept.menu.candidate.TextMenuCandidate

/** The effects of the visible rows (and of their icons). */
fun List<MenuCandidate>.effects(): Sequence<MenuEffect> = asSequence()
    .filter { it.containerStyle.isVisible }
    .flatMap { candidate ->
        when (candidate) {
            is TextMenuCandidate -> sequenceOf(candidate.effect, (candidate.start as? DrawableMenuIcon)?.effect, (candidate.end as? DrawableMenuIcon)?.effect)
            is CompoundMenuCandidate -> sequenceOf(candidate.effect, (candidate.start as? DrawableMenuIcon)?.effect)
            else -> emptySequence()
        }
    }
    .filterNotNull()

/** The effect the menu button shows: a highlight when any row has one. */
fun Sequence<MenuEffect>.max(): MenuEffect? = firstOrNull { it is HighlightEffect }
