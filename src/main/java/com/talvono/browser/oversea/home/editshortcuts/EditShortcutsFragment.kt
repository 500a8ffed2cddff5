/*
 * Builds an edit screen for shortcuts: a reorderable ShortcutView in edit mode above a tab layout
 * and a view pager with two titled pages. The view binding is assembled by hand in onCreateView
 * and cleared in onDestroyView, so it is usable only between those two calls. Adding goes through
 * the options menu, which checks the stored count against the maxShortcuts setting, opens an
 * AddShortcutDialog and then inserts into the shortcuts storage and pins the site. A long click
 * asks for confirmation and then deletes the row by URL along with any pinned site that has the
 * same URL. Toasts go through one shared helper in the companion object.
 */
package com.talvono.browser.oversea.home.editshortcuts

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import app.util2.setActionBarTitle
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.view.shortcut.ShortcutMode
import com.talvono.browser.oversea.view.shortcut.ShortcutView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.components.requireComponents
import databinding.FragmentEditShortcutsBinding
import kotlinx.coroutines.launch
import app.shortcuts.AddShortcutDialog
import app.shortcuts.ShortcutsPagerAdapter
import app.utils2.ToastUtils
import app.utils.dpToPx
import com.talvono.browser.oversea.base.BaseAppViewModel

class EditShortcutsFragment : Fragment(), MenuProvider {

    /**
     * Set in onCreateView and reset to null in onDestroyView; onViewCreated reads it with !!, so
     * it throws if used outside that window.
     */
    private var binding: FragmentEditShortcutsBinding? = null

    /**
     * Kept so a configuration change can resize the open dialog; the dismiss listener sets it back
     * to null.
     */
    private var addShortcutDialog: AddShortcutDialog? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; the list order matches
     * pager positions 0 and 1 read by the TabLayoutMediator below.
     */
    private val mTitles by lazy {
        arrayOf(
            requireContext().getString(R.string.edit_shortcuts_common_sites),
            requireContext().getString(R.string.edit_shortcuts_favorite_sites)
        ).toList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the root is cast to ConstraintLayout when
        // the binding is built.
        val layout = inflater.inflate(R.layout.fragment_edit_shortcuts, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var id = R.id.ad_view_container
        val adViewContainer = ViewBindings.findChildViewById<FrameLayout>(layout, id)
        if (adViewContainer != null) {
            id = R.id.scrollview
            val scrollview = ViewBindings.findChildViewById<NestedScrollView>(layout, id)
            if (scrollview != null) {
                id = R.id.shortcut
                val shortcut = ViewBindings.findChildViewById<ShortcutView>(layout, id)
                if (shortcut != null) {
                    id = R.id.tab_layout
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(layout, id)
                    if (tabLayout != null) {
                        id = R.id.view_pager
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(layout, id)
                        if (viewPager != null) {
                            val binding = FragmentEditShortcutsBinding(
                                layout as ConstraintLayout,
                                adViewContainer,
                                scrollview,
                                shortcut,
                                tabLayout,
                                viewPager,
                                1
                            )
                            this.binding = binding
                            return binding.root
                        }
                    }
                }
            }
        }
        // id still holds the last ID tried, so the message names the first missing child; for
        // example, if the scroll view is absent, id is R.id.scrollview and the later lookups never
        // run.
        val resourceName = layout.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the menu entries go away when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val binding = binding!!
        binding.apply {
            // Posted so the tab layout runs autoWrapTab with an 8dp value after the current layout
            // pass rather than during onViewCreated.
            tabLayout.post {
                autoWrapTab(tabLayout, 8.dpToPx())
            }

            shortcut.apply {
                setup(
                    viewLifecycleOwner = viewLifecycleOwner,
                    from = ShortcutMode.EditMode.instance,
                    storage = requireComponents.core.shortcutsStorage,
                    reorderable = true
                )
                // On click, the top shortcut's schema takes priority over the owner shortcut's
                // URL; a null or blank result opens nothing. isDefaultShortcut is taken from
                // isUserAdded and is false when there is no owner shortcut.
                setListeners(
                    shortcutClickListener = {
                        val shortcut = it.ownerShortcut
                        val website =
                            it.topShortcut?.schema ?: shortcut?.url
                        if (website != null && !website.isBlank()) {
                            val isDefaultShortcut = shortcut?.isUserAdded ?: false
                            (this@EditShortcutsFragment.activity as? HomeActivity)?.openToBrowserAndLoad(
                                searchTermOrURL = website,
                                newTab = true,
                                from = BrowserDirection.FromEditShortcuts,
                                isDefaultShortcut = isDefaultShortcut
                            )
                        }
                    },
                    shortcutsLongClickListener = {
                        CommonDialog.showDeleteShortcutConfirmDialog(requireContext()) {
                            // Deletion runs only while the fragment is still added; a shortcut
                            // without a URL is ignored.
                            if (isAdded) {
                                viewLifecycleOwner.lifecycleScope.launch {
                                    it.ownerShortcut?.url?.let { url ->
                                        removeFromShortcuts(url)
                                    }
                                }
                            }
                        }
                    }
                )
                // Only entries with type 1 are copied into editShortcuts; if there are none, the
                // existing list is left as it is and no refresh is made.
                val shortcuts = BaseAppViewModel.shortcuts
                    .filter { it.type == 1 }
                if (shortcuts.isNotEmpty()) {
                        editShortcuts.clear()
                        editShortcuts.addAll(
                            shortcuts
                        )
                        refreshShortcuts()
                    }
                showOwnerShortcutsFlow()
            }

            viewPager.apply {
                adapter = ShortcutsPagerAdapter(this@EditShortcutsFragment)
            }

            TabLayoutMediator(
                tabLayout,
                viewPager,
                TabConfigurationStrategy { tab, position ->
                    tab.text = mTitles[position]
                }
            ).attach()

            BaseAppInstance.initProvider.retry()
        }
    }

    /**
     * Returns without effect if url or title is null. The count of all stored rows is compared
     * with maxShortcuts; for example, with a limit of 10 and 10 rows stored, only the limit toast
     * is shown. Otherwise the row is stored with isDefaultShortcut = true and the site is also
     * added as a pinned top site.
     */
    suspend fun addToShortcuts(
        url: String? = null,
        title: String? = null,
        iconPath: String? = null,
    ) {
        if (url == null || title == null) return
        val storage = requireComponents.core.shortcutsStorage
        val shortcuts = storage.dao().getAllShortcuts()
        val showShortcuts = shortcuts.size
        if (showShortcuts >= requireContext().settings().maxShortcuts) {
            showMaxLimitToast()
        } else {
            storage.insert(
                url = url,
                title = title,
                isDefaultShortcut = true,
                iconPath = iconPath
            )
            requireComponents.useCases.topSitesUseCases.addPinnedSites(
                title,
                url
            )
        }
    }

    /**
     * Deletes the shortcut row by exact URL, then removes the first pinned site whose URL is
     * equal; if no pinned site matches, only the row is deleted.
     */
    suspend fun removeFromShortcuts(url: String? = null) {
        if (url == null) return
        val storage = requireComponents.core.shortcutsStorage
        storage.dao().deleteByUrl(url)
        val pinnedList = requireComponents.core.pinnedSiteStorage.getPinnedSites()
        val pinnedItem = pinnedList.find {
            it.url == url
        }
        if (pinnedItem != null) {
            requireComponents.useCases.topSitesUseCases.removeTopSites.invoke(
                pinnedItem
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-fits the dialog after rotation or resize; does nothing when no dialog is open.
        addShortcutDialog?.adjustWindowWidth()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.edit_shortcuts_menu, menu)
    }

    /**
     * Returns true for add_shortcut as soon as the coroutine is launched, before the count check
     * finishes; any other item returns false and is left to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.add_shortcut -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    val shortcuts = requireComponents.core.shortcutsStorage.dao().getAllShortcuts()
                    // showShortcuts is true when the stored count has reached the limit, and in
                    // that case only the limit toast appears.
                    val showShortcuts = shortcuts.size >= requireContext().settings().maxShortcuts
                    if (!showShortcuts) {
                        addShortcutDialog = AddShortcutDialog(requireContext()).apply {
                            onConfirm = { title, url ->
                                viewLifecycleOwner.lifecycleScope.launch {
                                    // A URL that is already stored shows the "added" toast instead
                                    // of inserting a second row; addToShortcuts checks the limit
                                    // again before inserting.
                                    if (requireComponents.core.shortcutsStorage
                                            .findByUrl(url) != null
                                    ) {
                                        showToast(R.string.snackbar_added_to_shortcuts)
                                    } else {
                                        addToShortcuts(url, title)
                                    }
                                }
                            }
                            setOnDismissListener {
                                addShortcutDialog = null
                            }
                        }
                        addShortcutDialog?.show()
                    } else showMaxLimitToast()
                }
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title comes back when the user returns to this screen.
        setActionBarTitle(getString(R.string.add_shortcut))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Uses the application context, so it can be called without a fragment instance.
         */
        fun showMaxLimitToast() {
            showToast(R.string.shortcut_max_limit_title)
        }

        // Cancels the toast still on screen before showing the new one
        private fun showToast(resId: Int) {
            ToastUtils.current?.cancel()
            // Created with empty text and then given the resource text; storing it in
            // ToastUtils.current lets the next call cancel it.
            val toast = Toast.makeText(BaseAppInstance.applicationContext, "", Toast.LENGTH_SHORT)
            ToastUtils.current = toast
            toast.setText(resId)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }
    }
}
