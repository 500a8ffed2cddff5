package com.talvono.browser.oversea.library.recentlyclosed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library.recent.RecentlyClosedAdapter
import app.library.recent.RecentlyClosedFragmentState
import app.library.recent.RecentlyClosedFragmentStore
import app.library.recent.RecentlyClosedItemListener
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.lib.state.ext.observe

/**
 * The tabs closed lately, the last closed first: a tap opens one again, a row's button forgets it,
 * a long press selects; the menu forgets the selected ones, or all.
 */
class RecentlyClosedFragment : Fragment(), MenuProvider {
    private lateinit var store: RecentlyClosedFragmentStore
    private lateinit var controller: DefaultRecentlyClosedController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recently_closed_tabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val core = requireContext().components.core
        store = RecentlyClosedFragmentStore(
            RecentlyClosedFragmentState(core.store.state.closedTabs, emptySet()),
            RecentlyClosedAction::reduce,
            emptyList<Any>(),
            0,
        )
        controller = DefaultRecentlyClosedController(
            requireActivity() as HomeActivity,
            core.store,
            store,
            requireContext().components.useCases.tabsUseCases,
        )
        val adapter = RecentlyClosedAdapter(RecentlyClosedItemListener(controller))
        val list = view.findViewById<RecyclerView>(R.id.recently_closed_list)
        val emptyView = view.findViewById<TextView>(R.id.recently_closed_empty_view)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        core.store.observe(viewLifecycleOwner) { state: BrowserState ->
            store.dispatch(RecentlyClosedAction.Change(state.closedTabs))
        }
        store.observe(viewLifecycleOwner) { state: RecentlyClosedFragmentState ->
            adapter.selection = state.selectedTabs
            adapter.submitList(state.items)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            list.isVisible = state.items.isNotEmpty()
            emptyView.isVisible = state.items.isEmpty()
            requireActivity().invalidateOptionsMenu()
        }
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.library_recently_closed_tabs))
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.recently_closed_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        menu.findItem(R.id.recently_closed_delete_selected).isVisible = store.state.selectedTabs.isNotEmpty()
        menu.findItem(R.id.recently_closed_clear_all).isVisible =
            store.state.selectedTabs.isEmpty() && store.state.items.isNotEmpty()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.recently_closed_delete_selected -> {
            store.state.selectedTabs.forEach(controller::delete)
            true
        }
        R.id.recently_closed_clear_all -> {
            controller.clearAll()
            true
        }
        else -> false
    }
}
