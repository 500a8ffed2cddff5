package com.talvono.browser.oversea.library.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.history.HistoryInteractor
import app.util2.setActionBarTitle
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.components.dialog.CommonMenuItemDialog
import com.talvono.browser.oversea.components.history.DefaultHistoryQuery
import com.talvono.browser.oversea.ext.components
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.HistoryStorage
import java.util.Calendar

/**
 * The browsing history, newest first: a tap opens a page (or a page's visits), a row's button
 * deletes it, a long press starts a selection that can be deleted; the menu deletes a time range
 * and opens the history search.
 */
class HistoryFragment : Fragment(), HistoryInteractor, MenuProvider {
    private lateinit var historyView: HistoryView
    private var items: List<History> = emptyList()
    private var selection: Set<History> = emptySet()

    private val historyStorage: HistoryStorage get() = requireContext().components.core.placesStorage

    private val clearSelectionOnBack = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = setSelection(emptySet())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        historyView = HistoryView(view, this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, clearSelectionOnBack)
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.history_screen_title))
        refresh()
    }

    /** Reads the history again and shows it. */
    fun refresh() {
        viewLifecycleOwner.lifecycleScope.launch {
            items = DefaultHistoryQuery(historyStorage).queryHistory(0, PAGE_SIZE).map(History::from)
            setSelection(selection.filter { it in items }.toSet())
        }
    }

    private fun setSelection(selected: Set<History>) {
        selection = selected
        clearSelectionOnBack.isEnabled = selected.isNotEmpty()
        historyView.update(items, selection, requireContext().components.core.store.state.closedTabs.size)
        requireActivity().invalidateOptionsMenu()
    }

    /** A tap while nothing is selected: a page opens in a new tab, a page's visits open in their own list. */
    override fun clearSelection(item: History) {
        when (item) {
            is History.Regular -> openUrl(item.url)
            is History.Metadata -> openUrl(item.url)
            is History.Group -> findNavController().navigate(
                R.id.action_historyFragment_to_historyMetadataGroupFragment,
                bundleOf("title" to item.title, "historyMetadataItems" to item.items.toTypedArray<History>()),
            )
        }
    }

    private fun openUrl(url: String) {
        (requireActivity() as HomeActivity).openToBrowserAndLoad(url, true, BrowserDirection.FromGlobal)
    }

    override fun select(item: History) = setSelection(selection + item)

    override fun deselect(item: History) = setSelection(selection - item)

    override fun onItemsClicked(items: Set<History>) = delete(items)

    override fun onDeleteSelected() = delete(selection)

    override fun onRecentlyClosedClicked() {
        findNavController().navigate(R.id.action_global_recentlyClosed)
    }

    private fun delete(items: Set<History>) {
        viewLifecycleOwner.lifecycleScope.launch {
            items.forEach { item ->
                when (item) {
                    is History.Regular -> historyStorage.deleteVisit(item.url, item.visitedAt)
                    is History.Metadata -> historyStorage.deleteVisit(item.url, item.visitedAt)
                    is History.Group -> item.items.forEach { historyStorage.deleteVisit(it.url, it.visitedAt) }
                }
            }
            selection = selection - items
            refresh()
        }
    }

    /** Deletes the last hour (0), today and yesterday (1) or everything (2). */
    private fun deleteTimeRange(range: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (range) {
                0 -> historyStorage.deleteVisitsSince(System.currentTimeMillis() - HOUR)
                1 -> historyStorage.deleteVisitsSince(
                    Calendar.getInstance().apply {
                        add(Calendar.DAY_OF_YEAR, -1)
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.timeInMillis,
                )
                else -> historyStorage.deleteEverything()
            }
            refresh()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.history_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        menu.findItem(R.id.history_delete_selected).isVisible = selection.isNotEmpty()
        menu.findItem(R.id.history_search).isVisible = selection.isEmpty()
        menu.findItem(R.id.history_delete).isVisible = selection.isEmpty() && items.isNotEmpty()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.history_delete_selected -> {
            onDeleteSelected()
            true
        }
        R.id.history_search -> {
            findNavController().navigate(R.id.action_historyFragment_to_historySearchDialogFragment)
            true
        }
        R.id.history_delete -> {
            CommonMenuItemDialog.showDeleteHistoryDialog(requireContext(), ::deleteTimeRange)
            true
        }
        else -> false
    }

    private companion object {
        const val PAGE_SIZE = 1000
        const val HOUR = 60 * 60 * 1000L
    }
}
