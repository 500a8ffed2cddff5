package com.talvono.browser.oversea.library.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.history.HistoryInteractor
import app.library.history.HistoryViewHolder
import app.ui.binding.RecentlyClosedTabsBinding
import app.ui.select.SelectionSet
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.library.LibrarySiteItemView
import java.util.Calendar

/**
 * The history rows, newest first, each time range under its header. The first row also shows the
 * way to the recently closed tabs when [showRecentlyClosed]. The adapter is the rows' selection.
 */
class HistoryAdapter(
    private val historyInteractor: HistoryInteractor,
    private val showRecentlyClosed: Boolean,
) : ListAdapter<History, HistoryViewHolder>(DiffCallback), SelectionSet<History> {

    var selection: Set<History> = emptySet()
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    var recentlyClosedCount = 0

    override fun getSelectedItems(): Set<History> = selection

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_list_item, parent, false)
        return HistoryViewHolder(view, historyInteractor, this)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.history = item
        val binding = holder.binding
        val context = binding.root.context

        val recentlyClosed = binding.emptyNav as RecentlyClosedTabsBinding
        recentlyClosed.root.isVisible = showRecentlyClosed && position == 0
        (recentlyClosed.description as TextView).text =
            context.getString(R.string.recently_closed_tabs_count, recentlyClosedCount)

        val timeGroup = timeGroupOf(item.visitedAt)
        binding.headerTitle.isVisible = position == 0 || timeGroupOf(getItem(position - 1).visitedAt) != timeGroup
        binding.headerTitle.setText(timeGroup)

        val row = binding.historyLayout as LibrarySiteItemView
        row.titleView.text = item.title
        when (item) {
            is History.Regular -> row.showUrl(item.url)
            is History.Metadata -> row.showUrl(item.url)
            is History.Group -> {
                row.urlView.text = context.getString(R.string.history_group_count, item.items.size)
                row.loadFavicon(item.items.first().url)
            }
        }
        row.setSelectionInteractor(item, this, historyInteractor)
        row.changeSelected(item in selection)
        // While items are selected, the rows' delete buttons give way to deleting the selection.
        row.overflowView.isVisible = selection.isEmpty()
    }

    private fun LibrarySiteItemView.showUrl(url: String) {
        urlView.text = url
        loadFavicon(url)
    }

    /** The header of the time range that [time] falls in: today, yesterday, last 7 days, last 30 days, older. */
    private fun timeGroupOf(time: Long): Int {
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        return when {
            time >= today -> R.string.history_today
            time >= today - DAY -> R.string.history_yesterday
            time >= today - 7 * DAY -> R.string.history_7_days
            time >= today - 30 * DAY -> R.string.history_30_days
            else -> R.string.history_older
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<History>() {
        override fun areItemsTheSame(oldItem: History, newItem: History) =
            oldItem.javaClass == newItem.javaClass && oldItem.visitedAt == newItem.visitedAt && oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: History, newItem: History) = oldItem == newItem
    }

    private companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
