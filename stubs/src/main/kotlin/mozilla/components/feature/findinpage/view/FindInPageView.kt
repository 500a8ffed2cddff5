// Stand-in for Mozilla Android Components feature-findinpage, written from the app's calls.
package mozilla.components.feature.findinpage.view

import android.view.View
import mozilla.components.browser.state.state.content.FindResultState

/** A find-in-page bar. */
interface FindInPageView {
    /** Whether the page is private (the keyboard then learns nothing). */
    var private: Boolean

    var listener: Listener?

    fun focus()
    fun clear()
    fun displayResult(result: FindResultState)
    fun asView(): View

    /** What the bar asks for. */
    interface Listener {
        fun onPreviousResult()
        fun onNextResult()
        fun onClose()
        fun onFindAll(query: String)
        fun onClearMatches()
    }
}
