package com.talvono.browser.oversea.tabstray

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.tabs2.BottomSheetSetup
import app.tabs2.TabsTrayDialog
import app.tabs2.TabsTrayForwarder
import app.tabs2.TabsTrayFragmentArgs
import app.tabs2.TabsTrayMiddleware
import app.tabs2.TabSelectionListener
import app.tabstray.adapter.MenuAnchor
import app.ui.binding.BrowserTabsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.home.HomeScreenViewModel
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter
import com.talvono.browser.oversea.utils.allowUndo
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.ext.consumeFrom

/**
 * The tabs tray: a bottom sheet with a page of normal tabs and a page of private tabs. It opens on
 * the private page in private mode.
 */
class TabsTrayFragment : AppCompatDialogFragment() {

    lateinit var tabsTrayStore: TabsTrayStore
    lateinit var tabsTrayBinding: BrowserTabsBinding
    private lateinit var controller: TabsTrayForwarder
    private val homeScreenViewModel: HomeScreenViewModel by activityViewModels()
    private lateinit var pageAdapters: Map<Page, BrowserTabsAdapter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TabsTrayDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        TabsTrayDialog(theme, requireContext()) { controller }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tabstray, container, false)
        tabsTrayBinding = BrowserTabsBinding(
            view.findViewById<ConstraintLayout>(R.id.tab_wrapper),
            view.findViewById<ImageButton>(R.id.exit_multi_select),
            view.findViewById<MaterialCardView>(R.id.tabstray_tab_card),
            view.findViewById<ConstraintLayout>(R.id.tabstray_container),
            view.findViewById<TextView>(R.id.multiselect_title),
            view.findViewById<TabLayout>(R.id.tabstray_tab_layout),
            view.findViewById<ImageButton>(R.id.tabstray_menu),
            view.findViewById<ConstraintLayout>(R.id.tabstray_toolbar),
            view.findViewById<ViewPager2>(R.id.tabstray_pager),
            view.findViewById(R.id.tabstray_divider),
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = TabsTrayFragmentArgs.fromBundle(arguments ?: Bundle())
        val store = requireContext().components.core.store
        val tabsUseCases = requireContext().components.useCases.tabsUseCases
        val private = (activity as? HomeActivity)?.browsingModeManager?.mode?.isPrivate == true
        val page = if (private) Page.PrivateTabs else args.page
        @Suppress("UNCHECKED_CAST")
        tabsTrayStore = TabsTrayStore(
            TabsTrayState(page, if (args.enterMultiselect) TabsTrayState.Mode.Select(emptySet()) else TabsTrayState.Mode.Normal),
            listOf(TabsTrayMiddleware() as Middleware<TabsTrayState, TabsTrayAction>),
        )
        val presenter = DefaultTabsTrayPresenter(
            store,
            tabsTrayStore,
            tabsUseCases,
            { position, smoothScroll -> tabsTrayBinding.pager.setCurrentItem(position, smoothScroll) },
            ::dismissTray,
            ::openBrowser,
            ::navigateToHomeAndDeleteSession,
            ::showUndoSnackbarForTab,
        )
        controller = TabsTrayForwarder(presenter)
        pageAdapters = Page.values().associateWith { BrowserTabsAdapter(controller) }
        val actions = DefaultTabsTrayActions(
            tabsTrayStore,
            tabsUseCases,
            ::dismissTray,
            { tabsTrayBinding.tabLayout.getTabAt(it.ordinal)?.select() },
            controller::resetTabs,
        )

        BottomSheetSetup(
            BottomSheetBehavior.from(tabsTrayBinding.root),
            resources.configuration.orientation,
            store.state.getNormalOrPrivateTabs(page == Page.PrivateTabs).size,
            EXPAND_AT_GRID_SIZE,
            actions,
            resources.displayMetrics,
        )

        tabsTrayBinding.pager.adapter = PagesAdapter()
        TabLayoutMediator(tabsTrayBinding.tabLayout, tabsTrayBinding.pager) { tab, position ->
            tab.text = getString(if (position == 1) R.string.tabstray_private_tabs else R.string.tabstray_normal_tabs)
        }.attach()
        tabsTrayBinding.tabLayout.addOnTabSelectedListener(TabSelectionListener(controller))
        tabsTrayBinding.pager.setCurrentItem(page.ordinal, false)

        view.setOnClickListener { dismissTray() }
        tabsTrayBinding.backButton.setOnClickListener {
            if (controller.isMultiselect) actions.hideActions() else dismissTray()
        }
        tabsTrayBinding.menuButton.setOnClickListener {
            val menu = MenuIntegration(requireContext(), store, tabsTrayStore, tabsTrayBinding.tabLayout, actions)
                .menu.value.menuBuilder.value.build(requireContext())
            MenuAnchor.show(menu, tabsTrayBinding.menuButton)
        }
        view.findViewById<View>(R.id.new_tab_button).setOnClickListener {
            val newTabPrivate = tabsTrayStore.state.selectedPage == Page.PrivateTabs
            tabsUseCases.addTab(selectTab = true, private = newTabPrivate)
            dismissTray()
            openBrowser(newTabPrivate)
        }

        consumeFrom(store) { showTabs() }
        consumeFrom(tabsTrayStore) { state ->
            showTabs()
            val selecting = state.mode is TabsTrayState.Mode.Select
            tabsTrayBinding.tabCard.visibility = if (selecting) View.GONE else View.VISIBLE
            tabsTrayBinding.titleText.visibility = if (selecting) View.VISIBLE else View.GONE
            tabsTrayBinding.titleText.text = getString(R.string.tabstray_selected, state.mode.selectedTabs.size)
        }
    }

    private fun showTabs() {
        val state = requireContext().components.core.store.state
        val selected = tabsTrayStore.state.mode.selectedTabs
        pageAdapters.forEach { (page, adapter) ->
            adapter.updateTabs(state.getNormalOrPrivateTabs(page == Page.PrivateTabs), state.selectedTabId, selected)
        }
    }

    private fun dismissTray() {
        dismissAllowingStateLoss()
    }

    /** Sets the browsing mode to the tab's and shows the browser. */
    private fun openBrowser(private: Boolean) {
        val activity = requireActivity() as HomeActivity
        activity.browsingModeManager.mode = BrowsingMode.fromBoolean(private)
        activity.openToBrowser(BrowserDirection.FromGlobal, null)
    }

    /** Home removes [sessionId] (a tab id, or all normal / all private tabs) with an undo snackbar. */
    private fun navigateToHomeAndDeleteSession(sessionId: String) {
        homeScreenViewModel.sessionToDelete = sessionId
        findNavController().navigate(R.id.homeFragment, null, navOptions { popUpTo(R.id.homeFragment) { inclusive = true } })
    }

    private fun showUndoSnackbarForTab(private: Boolean) {
        val message = getString(if (private) R.string.snackbar_private_tab_closed else R.string.snackbar_tab_closed)
        val tabsUseCases = requireContext().components.useCases.tabsUseCases
        viewLifecycleOwner.lifecycleScope.allowUndo(
            requireView(),
            message,
            getString(R.string.snackbar_deleted_undo),
            { tabsUseCases.undo() },
            { },
            requireView().findViewById(R.id.new_tab_button),
        )
    }

    /** The two pages, each a grid of its tabs. */
    private inner class PagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = 2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val list = RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutManager = GridLayoutManager(parent.context, 2)
            }
            return object : RecyclerView.ViewHolder(list) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as RecyclerView).adapter = pageAdapters.getValue(Page.positionToPage(position))
        }
    }

    companion object {
        /** From this many tabs the sheet opens expanded. */
        const val EXPAND_AT_GRID_SIZE = 3
    }
}
