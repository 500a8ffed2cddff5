// Stand-in for Mozilla Android Components browser-menu, written from the app's calls.
package mozilla.components.browser.menu.ext

import mozilla.components.browser.menu.BrowserMenuHighlight
import mozilla.components.browser.menu.BrowserMenuItem
import mozilla.components.browser.menu.HighlightableMenuItem

/**
 * The notice to show on the menu button: of the visible, highlighted items that may pass their
 * notice on, a high-priority one before a low-priority one.
 */
fun List<BrowserMenuItem>.getHighlight(): BrowserMenuHighlight? {
    val highlights = asSequence()
        .filter { it.visible() }
        .mapNotNull { it as? HighlightableMenuItem }
        .filter { it.isHighlighted() && it.highlight.canPropagate }
        .map { it.highlight }
        .toList()
    return highlights.firstOrNull { it is BrowserMenuHighlight.HighPriority } ?: highlights.firstOrNull()
}
