package com.talvono.browser.oversea.library.history

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryInteractor
import app.ui.binding.RecentlyClosedTabsBinding
import com.selverel.browser.lite.R

/**
 * The history screen's views: the list, or while it is empty a note and the way to the recently
 * closed tabs.
 */
class HistoryView(
    private val view: View,
    val interactor: HistoryInteractor,
    showRecentlyClosed: Boolean = true,
) {
    val adapter = HistoryAdapter(interactor, showRecentlyClosed)
    private val list: RecyclerView = view.findViewById(R.id.history_list)
    private val emptyView: TextView = view.findViewById(R.id.history_empty_view)
    private val recentlyClosed = RecentlyClosedTabsBinding.bind(view.findViewById(R.id.recently_closed_nav_empty))
    private val showRecentlyClosed = showRecentlyClosed

    init {
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        recentlyClosed.container.setOnClickListener { interactor.onRecentlyClosedClicked() }
    }

    /** Shows [items] with [selection] marked; [recentlyClosedCount] tabs wait under recently closed. */
    fun update(items: List<History>, selection: Set<History>, recentlyClosedCount: Int) {
        adapter.recentlyClosedCount = recentlyClosedCount
        adapter.submitList(items)
        adapter.selection = selection
        list.isVisible = items.isNotEmpty()
        emptyView.isVisible = items.isEmpty()
        recentlyClosed.root.isVisible = items.isEmpty() && showRecentlyClosed
        (recentlyClosed.description as TextView).text =
            view.context.getString(R.string.recently_closed_tabs_count, recentlyClosedCount)
    }
}
