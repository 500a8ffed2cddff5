/*
 * Shows the user's bookmarks as a list in which each site can be added to or removed from the
 * shortcuts kept by the parent EditShortcutsFragment, or opened in the browser. The view is
 * inflated and bound by hand in onCreateView, then filled in onViewCreated once the view lifecycle
 * reaches STARTED. A flow of saved shortcuts is then collected for the life of the view. Each
 * emission updates each row's added flag, so toggles made through the parent show up without
 * reloading the bookmarks.
 */
package com.talvono.browser.oversea.home.editshortcuts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.view.HintView
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import com.selverel.browser.lite.R
import databinding.FavoriteSitesBinding
import com.talvono.browser.oversea.components.requireComponents
import app.shortcuts.FavoriteSitesAdapter
import app.shortcuts.FavoriteSitesBean

class FavoriteSitesFragment : Fragment() {

    var binding: FavoriteSitesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_favorite_sites, container, false)
        // id always holds the ID of the last lookup tried. If hint_view is found but recycler_view
        // is not, the exception names recycler_view.
        var id = R.id.hint_view
        val hintView = ViewBindings.findChildViewById<HintView>(view, id)
        if (hintView != null) {
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                val root = view as NestedScrollView
                // Both child views must exist before the binding is built; otherwise control falls
                // through to the throw below.
                binding = FavoriteSitesBinding(root, hintView, recyclerView, 0)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Pads the list's bottom by the system bar inset so the last rows are not hidden behind
        // the navigation bar. Setting the listener again on each resume replaces the previous one.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.recyclerView) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = bars.bottom)
            insets
        }
        // Asks for insets to be dispatched again so the padding applies at once instead of waiting
        // for the next layout pass.
        binding!!.recyclerView.requestApplyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val favoriteSitesAdapter = FavoriteSitesAdapter(null).apply {
            // Toggles whether the clicked site is one of the shortcuts
            onItemClick = { favoriteSitesBean ->
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    val shortcutsFragment = parentFragment
                    if (shortcutsFragment is EditShortcutsFragment) {
                        if (favoriteSitesBean.added) {
                            // Shortcuts are matched by URL here, the same key the flow collector
                            // below uses to set added.
                            shortcutsFragment.removeFromShortcuts(favoriteSitesBean.bookmarkNode.url)
                        } else {
                            shortcutsFragment.addToShortcuts(
                                favoriteSitesBean.bookmarkNode.url, favoriteSitesBean.bookmarkNode.url, null
                            )
                        }
                    }
                }
            }
            // Does nothing unless the parent is EditShortcutsFragment, the URL is non-blank and
            // the hosting activity is HomeActivity.
            onItemClickListener = { _, _, favoriteSitesBean ->
                val shortcutsFragment = parentFragment
                val url = favoriteSitesBean.bookmarkNode.url
                if (shortcutsFragment is EditShortcutsFragment && !url.isNullOrBlank()) {
                    val activity = shortcutsFragment.activity
                    if (activity is HomeActivity) {
                        activity.openToBrowserAndLoad(url, true, BrowserDirection.FromEditShortcuts)
                    }
                }
            }
        }

        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        binding!!.recyclerView.adapter = favoriteSitesAdapter

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Int.MAX_VALUE as the count means every recent bookmark is loaded, with no page
            // limit.
            val data = requireComponents.core.bookmarksStorage
                .getRecentBookmarks(Int.MAX_VALUE, null)
                .map { FavoriteSitesBean(it) }
            favoriteSitesAdapter.setItems(data)

            // An empty result hides the list and shows the hint view instead.
            val isEmpty = data.isEmpty()
            binding!!.recyclerView.isVisible = !isEmpty
            binding!!.hintView.isVisible = isEmpty

            // Keeps the "added" state of each site in sync with the saved shortcuts
            requireComponents.core.shortcutsStorage.dao().getAllShortcutsFlow().collect { items: List<ShortcutsEntity> ->
                val set = HashSet<String>()
                items.forEach {
                    // Shortcuts with a null URL are skipped, so they can never mark a row as
                    // added.
                    it.url?.let { url -> set.add(url) }
                }
                favoriteSitesAdapter.items.forEachIndexed { index, favoriteSitesBean ->
                    val newAdded = favoriteSitesBean.bookmarkNode.url in set
                    // Only rows whose flag changes are redrawn. For example, with shortcuts a and
                    // b, a row for b that was not added becomes added, and only that row is
                    // refreshed.
                    if (favoriteSitesBean.added != newAdded) {
                        favoriteSitesBean.added = newAdded
                        favoriteSitesAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after onDestroyView. Any later binding!! access would throw.
        binding = null
    }
}
