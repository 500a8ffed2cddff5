/*
 * Shows the news tabs held by the activity-scoped NewsViewModel, lets the user drag unpinned tabs
 * into a new order, and saves the list when the fragment stops. onCreateView builds the binding by
 * hand, and onDestroyView clears it. onViewCreated wires up the adapter, the drag helper and the
 * LiveData observer. onResume sets the title and the insets. The adapter's item list is the shared
 * state: the observer replaces it, onMove reorders it in place, and onStop writes it back.
 */
package com.talvono.browser.oversea.home.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.news.ui.NewsViewModel
import com.talvono.browser.oversea.news.ui.TabWrapperBean
import com.selverel.browser.lite.R
import app.util2.setActionBarTitle
import app.ui.binding.RecyclerContainerBinding
import news.settings.NewsTabAdapter
import news.settings.NewsTabReorderCallback
import java.util.Collections
import android.widget.TextView

class NewsSettingFragment : Fragment() {
    private var binding: RecyclerContainerBinding? = null

    private val viewModel: NewsViewModel by activityViewModels()

    private val adapter by lazy {
        NewsTabAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_news_setting, container, false)
        // Records which required child is being looked up, so the exception names the view that
        // was not found.
        var missingId = R.id.recycler_view
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
        if (recycler != null) {
            missingId = R.id.tips
            val tips = ViewBindings.findChildViewById<TextView>(view, R.id.tips)
            if (tips != null) {
                val rootView = view as NestedScrollView
                // The last argument selects this layout's variant of the shared binding class
                binding = RecyclerContainerBinding(
                    rootView,
                    recycler,
                    tips,
                    1,
                )
                return rootView
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()

        setActionBarTitle(getString(R.string.preferences_news_channels))

        binding!!.recycler.apply {
            // Sets bottom padding to the system-bar inset so the last rows are not hidden behind
            // the navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
                insets
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.recycler as RecyclerView).adapter = adapter

        val itemTouchHelper = ItemTouchHelper(NewsTabReorderCallback(::getMovementFlags, ::onMove))
        itemTouchHelper.attachToRecyclerView(binding!!.recycler as RecyclerView)

        // Each emission is copied into a mutable list, because onMove later swaps entries of the
        // adapter's list in place.
        viewModel.tabsLiveData.observe(viewLifecycleOwner) { tabs ->
            val curTabs = tabs!!
                .toMutableList()

            adapter.setItems(curTabs)
        }
        // Loads the tabs only when none are cached yet, so returning to this screen does not fetch
        // them again.
        val tabs = viewModel.tabsLiveData.value
        if (tabs.isNullOrEmpty()) {
            viewModel.getAllTabs()
        }
    }

    // Pinned (top) tabs cannot be dragged
    private fun getMovementFlags(position: Int): Int {
        // A flag value of 0 turns off dragging for pinned rows. All other rows can move only up or
        // down.
        return if (adapter.items[position].tabBean.top) {
            0
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
    }

    private fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        // Refusing a move that starts or ends on a pinned row keeps pinned tabs in their
        // positions.
        if (adapter.items[fromPosition].tabBean.top || adapter.items[toPosition].tabBean.top) {
            return false
        }
        // Adjacent swaps move the dragged item one step at a time. For example, moving from 1 to 3
        // swaps (1,2) and then (2,3), so the items that were at 2 and 3 shift up to 1 and 2.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(adapter.items, i, i + 1)
            }
        } else if (toPosition <= fromPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(adapter.items, i, i - 1)
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view is gone at this point, so the binding!! calls must not run after this line.
        binding = null
    }

    override fun onStop() {
        super.onStop()

        // If no tab is selected, every tab is marked selected before saving, so the saved list
        // never has zero selected tabs. map changes the items in place.
        if (adapter.items.any { it.selected }) {
            viewModel.updateTabs(adapter.items)
        } else {
            viewModel.updateTabs(
                adapter.items.map {
                    it.selected = true
                    it
                }
            )
        }
    }
}
