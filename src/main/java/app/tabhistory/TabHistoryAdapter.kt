package app.tabhistory

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import mozilla.components.ui.widgets.WidgetSiteItemView

/**
 * The rows of the tab history list: one site row an entry, the current one shown selected. A tap
 * goes to [interactor].
 */
class TabHistoryAdapter(
    private val interactor: TabHistoryInteractor,
) : ListAdapter<TabHistoryItem, SiteItemViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteItemViewHolder {
        val siteView = WidgetSiteItemView(parent.context)
        siteView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return SiteItemViewHolder(siteView, interactor)
    }

    override fun onBindViewHolder(holder: SiteItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.item = item
        holder.siteView.setText(item.title, item.url)
        holder.siteView.isSelected = item.isSelected
    }

    private object DiffCallback : DiffUtil.ItemCallback<TabHistoryItem>() {
        override fun areItemsTheSame(oldItem: TabHistoryItem, newItem: TabHistoryItem) =
            oldItem.index == newItem.index

        override fun areContentsTheSame(oldItem: TabHistoryItem, newItem: TabHistoryItem) =
            oldItem == newItem
    }
}
