package app.history

import app.ui.select.SelectionInteractor
import com.talvono.browser.oversea.library.history.History

/**
 * What the history rows do, besides opening (clearSelection) and selecting (see
 * [SelectionInteractor]).
 */
interface HistoryInteractor : SelectionInteractor<History> {
    /** Deletes [items]: what a row's delete button does. */
    fun onItemsClicked(items: Set<History>)

    /** Deletes the selected items. */
    fun onDeleteSelected()

    /** Opens the recently closed tabs (the row above the list). */
    fun onRecentlyClosedClicked()
}
