package com.talvono.browser.oversea.tabstray.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.tabs2.TabsTrayController
import app.ui.binding.TabItemBinding2
import app.ui.select.SelectionSet
import com.selverel.browser.lite.R
import mozilla.components.browser.state.state.TabSessionState

/**
 * The tabs of one page of the tray: title and url, the selected tab marked, a checkmark on the tabs
 * picked in select mode. A tap opens (or in select mode picks) the tab, a long press picks it, the
 * close button closes it.
 */
class BrowserTabsAdapter(
    private val controller: TabsTrayController,
) : RecyclerView.Adapter<BrowserTabsAdapter.TabViewHolder>(), SelectionSet<TabSessionState> {

    private var tabs: List<TabSessionState> = emptyList()
    private var selectedTabId: String? = null
    private var selected: Set<TabSessionState> = emptySet()

    override fun getSelectedItems(): Set<TabSessionState> = selected

    /** Shows [tabs] with [selectedTabId] marked and [selectedItems] checked. */
    fun updateTabs(tabs: List<TabSessionState>, selectedTabId: String?, selectedItems: Set<TabSessionState>) {
        this.tabs = tabs
        this.selectedTabId = selectedTabId
        this.selected = selectedItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tabs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tabstray_tab_item, parent, false)
        return TabViewHolder(TabItemBinding2.bind(view))
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.bind(tabs[position])
    }

    inner class TabViewHolder(private val binding: TabItemBinding2) : RecyclerView.ViewHolder(binding.root) {
        private val card: CardView = binding.root.findViewById(R.id.mozac_browser_tabstray_card)
        private val title: TextView = binding.root.findViewById(R.id.mozac_browser_tabstray_title)
        private val url: TextView = binding.root.findViewById(R.id.tv)

        fun bind(tab: TabSessionState) {
            title.text = tab.content.title.ifEmpty { tab.content.url }
            url.text = tab.content.url
            val color = if (tab.id == selectedTabId) R.color.tabstray_selected_tab else R.color.tabstray_tab
            card.setCardBackgroundColor(ContextCompat.getColor(card.context, color))
            binding.checkboxInclude.getRoot().visibility =
                if (selected.any { it.id == tab.id }) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { controller.openTab(tab, this@BrowserTabsAdapter, null) }
            binding.root.setOnLongClickListener { controller.toggleSelection(tab, this@BrowserTabsAdapter) }
            binding.closeButton.setOnClickListener { controller.onTabClosed(tab, null) }
        }
    }
}
