/*
 * Lays the history list out vertically and, after the first layout that has a selected index, runs
 * the view's callback and scrolls the selected entry to the list's vertical centre. pendingScroll
 * makes this happen once; later layouts keep the user's scroll position.
 */
package com.talvono.browser.oversea.tabhistory

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tabhistory.TabHistoryView

internal class TabHistoryLayoutManager(
    context: Context,
    internal val historyController: TabHistoryView
) : LinearLayoutManager(context) {

    internal var pendingScroll = true

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val selectedIndex = historyController.selectedIndex
        // While no index is known, nothing happens and pendingScroll stays true, so the scroll
        // waits for a later layout.
        if(selectedIndex != null) {
            // Only once: expand the sheet and centre the selected entry vertically
            if (pendingScroll) {
                historyController.callback.invoke()
                val recyclerView = historyController.binding.button as RecyclerView
                val viewHolder = recyclerView.findViewHolderForLayoutPosition(findFirstVisibleItemPosition())
                // Half the first visible row's height is used for every row: a 1000 px list with
                // 80 px rows puts the selected row's top at 500 - 40 = 460 px. If no holder is
                // found, the offset is 0.
                val offset = (viewHolder?.itemView?.height ?: 0) / 2
                scrollToPositionWithOffset(selectedIndex, recyclerView.height / 2 - offset)
                pendingScroll = false
            }
        }
    }
}
