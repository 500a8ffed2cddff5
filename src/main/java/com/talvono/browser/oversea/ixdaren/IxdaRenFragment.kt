package com.talvono.browser.oversea.ixdaren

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
import app.tabs2.IxdaRenDialog
import app.tabs2.IxdaRenForwarder
import app.tabs2.IxdaRenFragmentArgs
import app.tabs2.IxdaRenMiddleware
import app.tabs2.TabSelectionListener
import app.ixdaren.adapter.MenuAnchor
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
import com.talvono.browser.oversea.ixdaren.browser.BrowserTabsAdapter
import com.talvono.browser.oversea.utils.allowUndo
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.ext.consumeFrom

/**
 * The tabs tray: a bottom sheet with a page of normal tabs and a page of private tabs. It opens on
 * the private page in private mode.
 */
class IxdaRenFragment : AppCompatDialogFragment() {

    lateinit var ixdaRenStore: IxdaRenStore
    lateinit var ixdaRenBinding: BrowserTabsBinding
    private lateinit var controller: IxdaRenForwarder
    private val homeScreenViewModel: HomeScreenViewModel by activityViewModels()
    private lateinit var pageAdapters: Map<Page, BrowserTabsAdapter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.IxdaRenDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        IxdaRenDialog(theme, requireContext()) { controller }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ixdaren, container, false)
        ixdaRenBinding = BrowserTabsBinding(
            view.findViewById<ConstraintLayout>(R.id.tab_wrapper),
            view.findViewById<ImageButton>(R.id.exit_multi_select),
            view.findViewById<MaterialCardView>(R.id.ixdaren_tab_card),
            view.findViewById<ConstraintLayout>(R.id.ixdaren_container),
            view.findViewById<TextView>(R.id.multiselect_title),
            view.findViewById<TabLayout>(R.id.ixdaren_tab_layout),
            view.findViewById<ImageButton>(R.id.ixdaren_menu),
            view.findViewById<ConstraintLayout>(R.id.ixdaren_toolbar),
            view.findViewById<ViewPager2>(R.id.ixdaren_pager),
            view.findViewById(R.id.ixdaren_divider),
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = IxdaRenFragmentArgs.fromBundle(arguments ?: Bundle())
        val store = requireContext().components.core.store
        val tabsUseCases = requireContext().components.useCases.tabsUseCases
        val private = (activity as? HomeActivity)?.browsingModeManager?.mode?.isPrivate == true
        val page = if (private) Page.PrivateTabs else args.page
        @Suppress("UNCHECKED_CAST")
        ixdaRenStore = IxdaRenStore(
            IxdaRenState(page, if (args.enterMultiselect) IxdaRenState.Mode.Select(emptySet()) else IxdaRenState.Mode.Normal),
            listOf(IxdaRenMiddleware() as Middleware<IxdaRenState, IxdaRenAction>),
        )
        val presenter = DefaultIxdaRenPresenter(
            store,
            ixdaRenStore,
            tabsUseCases,
            { position, smoothScroll -> ixdaRenBinding.pager.setCurrentItem(position, smoothScroll) },
            ::dismissTray,
            ::openBrowser,
            ::navigateToHomeAndDeleteSession,
            ::showUndoSnackbarForTab,
        )
        controller = IxdaRenForwarder(presenter)
        pageAdapters = Page.values().associateWith { BrowserTabsAdapter(controller) }
        val actions = DefaultIxdaRenActions(
            ixdaRenStore,
            tabsUseCases,
            ::dismissTray,
            { ixdaRenBinding.tabLayout.getTabAt(it.ordinal)?.select() },
            controller::resetTabs,
        )

        BottomSheetSetup(
            BottomSheetBehavior.from(ixdaRenBinding.root),
            resources.configuration.orientation,
            store.state.getNormalOrPrivateTabs(page == Page.PrivateTabs).size,
            EXPAND_AT_GRID_SIZE,
            actions,
            resources.displayMetrics,
        )

        ixdaRenBinding.pager.adapter = PagesAdapter()
        TabLayoutMediator(ixdaRenBinding.tabLayout, ixdaRenBinding.pager) { tab, position ->
            tab.text = getString(if (position == 1) R.string.ixdaren_private_tabs else R.string.ixdaren_normal_tabs)
        }.attach()
        ixdaRenBinding.tabLayout.addOnTabSelectedListener(TabSelectionListener(controller))
        ixdaRenBinding.pager.setCurrentItem(page.ordinal, false)

        view.setOnClickListener { dismissTray() }
        ixdaRenBinding.backButton.setOnClickListener {
            if (controller.isMultiselect) actions.hideActions() else dismissTray()
        }
        ixdaRenBinding.menuButton.setOnClickListener {
            val menu = MenuIntegration(requireContext(), store, ixdaRenStore, ixdaRenBinding.tabLayout, actions)
                .menu.value.menuBuilder.value.build(requireContext())
            MenuAnchor.show(menu, ixdaRenBinding.menuButton)
        }
        view.findViewById<View>(R.id.new_tab_button).setOnClickListener {
            val newTabPrivate = ixdaRenStore.state.selectedPage == Page.PrivateTabs
            tabsUseCases.addTab(selectTab = true, private = newTabPrivate)
            dismissTray()
            openBrowser(newTabPrivate)
        }

        consumeFrom(store) { showTabs() }
        consumeFrom(ixdaRenStore) { state ->
            showTabs()
            val selecting = state.mode is IxdaRenState.Mode.Select
            ixdaRenBinding.tabCard.visibility = if (selecting) View.GONE else View.VISIBLE
            ixdaRenBinding.titleText.visibility = if (selecting) View.VISIBLE else View.GONE
            ixdaRenBinding.titleText.text = getString(R.string.ixdaren_selected, state.mode.selectedTabs.size)
        }
    }

    private fun showTabs() {
        val state = requireContext().components.core.store.state
        val selected = ixdaRenStore.state.mode.selectedTabs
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
