package com.talvono.browser.oversea.library.historymetadata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.history.HistoryInteractor
import app.history.nav.HistoryMetadataGroupFragmentArgs
import app.history.nav.HistoryMetadataGroupState
import app.history.nav.HistoryMetadataGroupStore
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.library.history.History
import com.talvono.browser.oversea.library.history.HistoryView
import kotlinx.coroutines.launch
import mozilla.components.lib.state.ext.observe

/**
 * The visits of one page (a group of the history list): a tap opens the page, a row's button
 * deletes that visit, a long press selects; the menu deletes the selected visits, or all of them.
 */
class HistoryMetadataGroupFragment : Fragment(), HistoryInteractor, MenuProvider {
    private lateinit var args: HistoryMetadataGroupFragmentArgs
    private lateinit var store: HistoryMetadataGroupStore
    private lateinit var historyView: HistoryView
    private var selection: Set<History> = emptySet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        args = HistoryMetadataGroupFragmentArgs.fromBundle(requireArguments())
        val items = args.historyMetadataItems.filterIsInstance<History.Metadata>()
        store = HistoryMetadataGroupStore(
            HistoryMetadataGroupState(items, emptySet(), items.isEmpty()),
            HistoryMetadataGroupAction::reduce,
            emptyList<Any>(),
            0,
        )
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        historyView = HistoryView(view, this, showRecentlyClosed = false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        store.observe(viewLifecycleOwner) { state: HistoryMetadataGroupState ->
            selection = selection.filter { it in state.items }.toSet()
            update()
        }
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(args.title)
    }

    private fun update() {
        historyView.update(store.state.items, selection, 0)
        requireActivity().invalidateOptionsMenu()
    }

    /** A tap while nothing is selected opens the page in a new tab. */
    override fun clearSelection(item: History) {
        val url = (item as History.Metadata).url
        (requireActivity() as HomeActivity).openToBrowserAndLoad(url, true, BrowserDirection.FromGlobal)
    }

    override fun select(item: History) {
        selection = selection + item
        update()
    }

    override fun deselect(item: History) {
        selection = selection - item
        update()
    }

    override fun onItemsClicked(items: Set<History>) = delete(items.filterIsInstance<History.Metadata>().toSet())

    override fun onDeleteSelected() = delete(selection.filterIsInstance<History.Metadata>().toSet())

    /** The group's list shows no recently closed tabs. */
    override fun onRecentlyClosedClicked() = Unit

    private fun delete(items: Set<History.Metadata>) {
        val historyStorage = requireContext().components.core.placesStorage
        viewLifecycleOwner.lifecycleScope.launch {
            items.forEach { historyStorage.deleteVisit(it.url, it.visitedAt) }
            store.dispatch(HistoryMetadataGroupAction.Delete(items))
            if (store.state.isEmpty) findNavController().popBackStack()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.history_metadata_group_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        menu.findItem(R.id.history_metadata_group_delete_selected).isVisible = selection.isNotEmpty()
        menu.findItem(R.id.history_metadata_group_delete_all).isVisible = selection.isEmpty()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.history_metadata_group_delete_selected -> {
            onDeleteSelected()
            true
        }
        R.id.history_metadata_group_delete_all -> {
            CommonDialog.showDeleteHistoryDialog(requireContext(), args.title) { delete(store.state.items.toSet()) }
            true
        }
        else -> false
    }
}
