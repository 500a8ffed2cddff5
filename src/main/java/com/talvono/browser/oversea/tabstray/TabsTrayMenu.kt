package com.talvono.browser.oversea.tabstray

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.selverel.browser.lite.R
import mozilla.components.browser.menu.BrowserMenu
import mozilla.components.browser.menu.BrowserMenuBuilder
import mozilla.components.browser.menu.BrowserMenuItem
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.store.BrowserStore

/** The tray's menu: select tabs, close all tabs; both only while the page shown has tabs. */
class TabsTrayMenu(
    private val context: Context,
    private val browserStore: BrowserStore,
    private val tabLayout: TabLayout,
    private val onItemTapped: (Item) -> Unit,
) {
    sealed class Item {
        object SelectTabs : Item()

        object CloseAllTabs : Item()
    }

    @JvmField
    val menuBuilder = lazy { BrowserMenuBuilder(menuItems) }

    private val menuItems by lazy {
        listOf(
            TextMenuItem(context.getString(R.string.tabstray_select_tabs), ::hasTabs) { onItemTapped(Item.SelectTabs) },
            TextMenuItem(context.getString(R.string.tabstray_close_all_tabs), ::hasTabs) { onItemTapped(Item.CloseAllTabs) },
        )
    }

    private fun hasTabs(): Boolean =
        browserStore.state.getNormalOrPrivateTabs(tabLayout.selectedTabPosition == Page.PrivateTabs.ordinal).isNotEmpty()

    /** A row with a label; a tap closes the menu and runs [onClick]. */
    private class TextMenuItem(
        private val label: String,
        override val visible: () -> Boolean,
        private val onClick: () -> Unit,
    ) : BrowserMenuItem {
        override fun getLayoutResource(): Int = android.R.layout.simple_list_item_1

        override fun bind(menu: BrowserMenu, view: View) {
            (view as TextView).text = label
            view.setOnClickListener {
                menu.dismiss()
                onClick()
            }
        }
    }
}
