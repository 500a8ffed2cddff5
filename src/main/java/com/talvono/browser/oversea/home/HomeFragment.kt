/*
 * Hosts the browser's home screen: a search box, weather card, shortcuts grid, wallpaper and a
 * bottom bar, all held in one HomeBinding. onCreateView builds the binding and sends the current
 * browsing mode to the app store. onViewCreated then decides which one prompt to show, handles a
 * pending tab deletion with an undo snackbar, and wires the views to the browser store, the
 * activity-scoped HomeScreenViewModel and the app-wide view models. Scroll position and shortcut
 * rows are saved in onPause and onSaveInstanceState and restored after the next layout. Most
 * members use binding!! and so need to run while the view exists.
 */
package com.talvono.browser.oversea.home

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.utils.CommonUtils
import coil.load
import com.talvono.browser.oversea.AppViewModel
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.BaseAppViewModel
import com.talvono.browser.oversea.base.BaseFragment
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.ext.openNotificationSettings
import com.talvono.browser.oversea.news.data.bean.NewsBean
import com.talvono.browser.oversea.settings.WallpaperDialogFragment
import com.talvono.browser.oversea.settings.WallpaperEntity
import com.talvono.browser.oversea.tabstray.Page
import com.talvono.browser.oversea.utils.PermissionUtil
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.talvono.browser.oversea.utils.allowUndo
import com.talvono.browser.oversea.view.BottomBar
import com.talvono.browser.oversea.view.BrowserSearchView
import com.talvono.browser.oversea.view.CommonBottomTipsView
import com.talvono.browser.oversea.view.HomeParentView
import com.talvono.browser.oversea.view.HomeWeatherView
import com.talvono.browser.oversea.view.menu.BrowserMenuDialog
import com.talvono.browser.oversea.view.shortcut.ShortcutMode
import com.talvono.browser.oversea.view.shortcut.ShortcutView
import com.selverel.browser.lite.R
import services.AppAnalyticsHolder
import app.analytics.logEvent
import kotlin.jvm.internal.Ref
import f6.OrientationAware
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.settings.prefs.PostNotificationsPermissionDialog
import app.settings.prefs.SetDefaultBrowserHintDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.browsing.BrowsingModeStore
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.lib.state.ext.consumeFlow
import mozilla.components.lib.state.ext.consumeFrom
import app.ui.views.BrowserSnackbar
import o5.LoadPageNavAction
import com.talvono.browser.oversea.search.SearchNavAction
import o5.SettingsNavAction
import com.talvono.browser.oversea.redDotVisible
import o6.AppAction
import app.ui.binding.HomeBinding
import app.util2.hideToolbar
import app.util2.nav
import app.util2.requireComponents
import app.prefs2.BrowsersProvider
import app.prefs2.WallpaperHelper
import y5.px
import y6.HomeFragmentArgs
import y6.HomeModeController
import y6.Mode

class HomeFragment : BaseFragment(), BottomBar.BottomBarListener {

    /**
     * Read once, in onCreate, where its flags are copied into bundleArgs.
     */
    val navArgs by navArgs<HomeFragmentArgs>()
    /**
     * Scoped to the activity, so the shortcut rows, scroll state, pending deletion and weather
     * data it holds outlive this fragment's view and the fragment itself.
     */
    val homeScreenViewModel: HomeScreenViewModel by activityViewModels()
    /**
     * Non-null only from onCreateView until onDestroyView. The observers and posted runnables
     * below use binding? because they can fire after the view is gone.
     */
    var binding: HomeBinding? = null
    /**
     * Holds the undo snackbar from a tab deletion so onDestroyView can dismiss it if it is still
     * shown.
     */
    var snackbar: BrowserSnackbar? = null
    /**
     * Kept so onConfigurationChanged can call adjustLayout on the dialog after a rotation.
     */
    var setDefaultBrowserDialog: SetDefaultBrowserHintDialog? = null
    /**
     * Set in onCreate from the navigation arguments. onViewCreated reads the focusOnAddressBar
     * flag here rather than from the arguments, which onDestroyView clears.
     */
    lateinit var bundleArgs: Bundle
    /**
     * Set in onCreateView. It gets dispatchModeChanges so that it can forward later mode changes
     * to the app store.
     */
    lateinit var currentMode: HomeModeController
    /**
     * Taken from the startup config in onViewCreated. When it is null or blank, the game button
     * shows a search icon and onGameClick opens the search page.
     */
    var gameUrl: String? = null

    private val unclosedPageUrlObserver = Observer<String?> { url ->
        if (!url.isNullOrBlank()) {
            showLastUnclosedPageTips(url)
        }
    }

    /**
     * Settings navigates to the settings destination from the home destination and then logs the
     * click.
     */
    val menuClickListener: BrowserMenuDialog.MenuClickListener = object : BrowserMenuDialog.MenuClickListener {
        override fun onSettingsClick() {
            nav(R.id.homeFragment, SettingsNavAction(null))
            AppAnalyticsHolder.analytics.logEvent("click_menu_settings", SettingsPageLogEvent())
        }

        override fun onShareClick() {
        }
    }

    /**
     * Shows the colored game icon until the game has been opened on the current calendar day. Both
     * times are formatted as yyyyMMdd and compared as numbers, so two times on the same day give
     * equal numbers and the plain icon. A day string that does not parse becomes 0. onGameClick
     * stores the click time and then calls this method, so the icon turns plain right away.
     */
    fun updateGameIcon() {
        val lastShowTime = CommonUtils.appViewModel.getApplication<BrowserApplication>().appPreferences.lastShowHomeBottomBarGameDate
        val currentTime = System.currentTimeMillis()

        val currentTimeDate = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(currentTime))
        val currentTimeDay = currentTimeDate.toLongOrNull() ?: 0L

        val lastShowTimeDate = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(lastShowTime))
        val lastShowTimeDay = lastShowTimeDate.toLongOrNull() ?: 0L
        binding!!.bottomBar.binding.gameButton.setImageResource(
            if (currentTimeDay == lastShowTimeDay) R.drawable.ic_game else R.drawable.ic_game_colored
        )
    }

    /**
     * Counts only the tabs of the current mode, passing true for private mode, so the counter
     * shows private tabs in private mode and normal tabs otherwise. Called once directly in
     * onViewCreated and again on every store update.
     */
    fun updateTabCount(state: BrowserState) {
        val normalTabs = if (browsingModeManager.mode.isPrivate) {
            state.getNormalOrPrivateTabs(true)
        } else {
            state.getNormalOrPrivateTabs(false)
        }
        val normalTabCount = normalTabs.size
        val isPrivate = browsingModeManager.mode.isPrivate
        binding!!.bottomBar.binding.tabCounter.setBrowsingMode(isPrivate)
        binding!!.bottomBar.binding.tabCounter.setCount(normalTabCount)
    }

    /**
     * Returns early when the fragment is detached or the activity is not a HomeActivity. The
     * default wallpaper hides the mask. In private mode it shows the theme's homeBackground
     * drawable instead of the bundled image. A downloaded wallpaper always loads its thumbnail,
     * and the dark mask is shown over it only in private mode.
     */
    fun applyWallpaper(wallpaperEntity: WallpaperEntity) {
        if (!isAdded) return
        val activity = activity as? HomeActivity ?: return

        val isPrivateMode = activity.themeManager.currentTheme == BrowsingMode.Private || activity.isPrivateTheme()

        if (wallpaperEntity.isDefault) {
            binding!!.mask.visibility = View.GONE
            if (isPrivateMode) {
                // 隐私模式使用主题背景
                val typedValue = TypedValue()
                // Resolving the attribute against the activity theme means the private theme
                // decides the drawable. The value used is the attribute's resourceId.
                activity.theme.resolveAttribute(R.attr.homeBackground, typedValue, true)
                val bgResId = typedValue.resourceId
                binding!!.wallpaper.setImageResource(bgResId)
                return
            }
            // 正常模式使用本地默认壁纸
            binding!!.wallpaper.load(wallpaperEntity.resId)
        } else {
            // 使用网络壁纸
            binding!!.mask.visibility = if (isPrivateMode) View.VISIBLE else View.GONE
            binding!!.wallpaper.load(wallpaperEntity.thumbnailUrl)
        }
    }

    /**
     * Shows [url] in the browser, in the selected tab.
     */
    fun openUrl(url: String) {
        (activity as? HomeActivity)?.openToBrowserAndLoad(url, false, BrowserDirection.FromHome)
    }

    /**
     * The bottom tips view shows the URL. Its action opens the browser on its existing state, with
     * no URL given, and logs the click.
     */
    fun showLastUnclosedPageTips(unclosedPageUrl: String) {
        binding!!.bottomTipsView.showTips(unclosedPageUrl) {
            (activity as? HomeActivity)?.openToBrowser(BrowserDirection.FromGlobal, null)
            AppAnalyticsHolder.analytics.logEventName("click_home_last_unclosed_button")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies the two navigation flags into a plain bundle so they stay readable after
        // onDestroyView clears the fragment arguments.
        val args = navArgs
        bundleArgs = bundleOf(
            "focusOnAddressBar" to args.focusOnAddressBar,
            "scrollToCollection" to args.scrollToCollection,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's views are looked up one by one. Any missing ID fails inflation straight
        // away with the resource name in the message.
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val bottomBar = ViewBindings.findChildViewById<BottomBar>(view, R.id.bottom_bar)
            ?: missingView(R.id.bottom_bar)
        val bottomTipsView = ViewBindings.findChildViewById<CommonBottomTipsView>(view, R.id.bottom_tips_view)
            ?: missingView(R.id.bottom_tips_view)
        // These lookups only check that the view exists. The binding does not keep the view.
        ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container)
            ?: missingView(R.id.fragment_container)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.header_layout)
            ?: missingView(R.id.header_layout)
        val homeSettingsIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.home_settings_icon)
            ?: missingView(R.id.home_settings_icon)
        val mask = ViewBindings.findChildViewById<View>(view, R.id.mask)
            ?: missingView(R.id.mask)
        val parentView = ViewBindings.findChildViewById<HomeParentView>(view, R.id.parent_view)
            ?: missingView(R.id.parent_view)
        val refreshIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.refresh_icon)
            ?: missingView(R.id.refresh_icon)
        val refreshLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.refresh_layout)
            ?: missingView(R.id.refresh_layout)
        val searchView = ViewBindings.findChildViewById<BrowserSearchView>(view, R.id.search_view)
            ?: missingView(R.id.search_view)
        val shortcut = ViewBindings.findChildViewById<ShortcutView>(view, R.id.shortcut)
            ?: missingView(R.id.shortcut)
        ViewBindings.findChildViewById<View>(view, R.id.status_bar)
            ?: missingView(R.id.status_bar)
        val wallpaper = ViewBindings.findChildViewById<ImageView>(view, R.id.wallpaper)
            ?: missingView(R.id.wallpaper)
        val weatherView = ViewBindings.findChildViewById<HomeWeatherView>(view, R.id.weather_view)
            ?: missingView(R.id.weather_view)

        // The argument order must match the HomeBinding constructor.
        this.binding = HomeBinding(
            view as ConstraintLayout,
            bottomBar,
            bottomTipsView,
            homeSettingsIcon,
            mask,
            parentView,
            refreshIcon,
            refreshLayout,
            searchView,
            shortcut,
            wallpaper,
            weatherView
        )

        // Needs a HomeActivity host. Any other host fails this cast.
        val homeActivity = activity as HomeActivity
        val components = requireComponents
        currentMode = HomeModeController(browsingModeManager, ::dispatchModeChanges)
        // The browsing mode maps one to one onto the app store's Mode, so the store matches the
        // mode the home screen opens in.
        val mode = when (currentMode.browsingModeManager.mode) {
            BrowsingMode.Normal -> Mode.Normal
            BrowsingMode.Private -> Mode.Private
        }
        components.appStore.dispatch(AppAction.ModeChange(mode))
        // Applied on each view creation so the status bar follows the current theme.
        homeActivity.themeManager.applyStatusBarTheme(homeActivity)

        return this.binding!!.root
    }

    /**
     * Dismisses a visible undo snackbar before the binding is dropped, so it does not outlive the
     * view it was anchored to.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        snackbar?.also {
            if (it.isShown) {
                it.dismiss()
            }
        }

        binding = null

        // Drops the navigation arguments. bundleArgs still holds the copy taken in onCreate.
        arguments?.clear()
    }

    override fun onPause() {
        super.onPause()

        // In private mode the window background is set to the private layer color, which covers
        // what shows behind the next screen.
        if (browsingModeManager.mode == BrowsingMode.Private) {
            activity?.window?.apply {
                setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(requireContext(), R.color.fx_mobile_private_layer_color_1)
                    )
                )
            }
        }

        requireComponents.useCases.sessionUseCases.updateLastAccess()

        // The shortcut rows and the parent view's top state go into the activity-scoped view
        // model. onViewCreated restores the rows after the next layout.
        homeScreenViewModel.shortcutLines = binding!!.shortcut.getCurrentLines()
        homeScreenViewModel.parentViewIsTop = binding!!.parentView.isTop
    }

    override fun onResume() {
        super.onResume()

        // Home has no browser toolbar, so it is hidden on every resume.
        hideToolbar()

        // The root takes the navigation bar's bottom inset as padding, which keeps the bottom bar
        // above the system navigation.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { rootView, insets ->
            rootView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }

        // Analytics starts only after the info check has passed, and is checked again on each
        // resume.
        if (ThirdPartyUtils.isInfoChecked()) {
            AppAnalyticsHolder.analytics.init(requireContext())
        }

        val currentActivity = activity
        // When the activity asks for it, the flag saying the last page was a web page is cleared,
        // so a later launch does not reopen that page.
        if (currentActivity is HomeActivity && currentActivity.shouldClearRestoreFlag) {
            requireContext().appPreferences.lastPageIsWeb = false
        }

        // The parent view consumes every inset, so its children get none and the root's padding is
        // not applied twice.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.parentView) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }

        // A one-shot flag. The activity is told about the resume at most once, and the flag is
        // reset even when the host is not a HomeActivity.
        if (CommonUtils.shouldNotifyHomeResumed && currentActivity is HomeActivity) {
            currentActivity.onHomeResumed()
        }

        CommonUtils.shouldNotifyHomeResumed = false
        requireComponents.useCases.sessionUseCases.updateLastAccess()
    }

    /**
     * The scroll state is saved only while the fragment is added. onViewCreated restores it from
     * this bundle after the parent view is laid out.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (isAdded) {
            outState.putBoolean("key_is_top", binding!!.parentView.isTop)
        }
    }

    override fun onStart() {
        super.onStart()

        // Tied to the fragment's lifecycle, not the view's: the same observer, so a later start
        // adds none. A null or blank URL shows no tips.
        requireComponents.core.lastTabStorage.unclosedPageUrl.observe(this, unclosedPageUrlObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation, which includes returns from other screens.
        AppAnalyticsHolder.analytics.logEventName("home")

        observeSearchEngineChanges()

        val application = CommonUtils.appViewModel.getApplication<BrowserApplication>()
        // At most one prompt shows per view creation, in this order: the default-browser hint,
        // then the wallpaper picker, then the notification prompt. The hint is skipped when the
        // app is already the default browser. On the first start it shows at once and clears the
        // first-start flag. After that it shows only once its interval has passed.
        val defaultBrowserDialogShown = run defaultBrowserDialog@{
            if (BrowsersProvider.INSTANCE.getBrowsers(application).isDefaultBrowser) {
                return@defaultBrowserDialog false
            }
            val showOnFirstStart = application.appPreferences.newUserShowSetDefaultBrowserDialog
            val appPreferences = application.appPreferences
            if (showOnFirstStart) {
                appPreferences.newUserShowSetDefaultBrowserDialog = false
            } else if (!AppViewModel.isIntervalElapsed(
                    appPreferences.lastShowSetDefaultBrowserFromHomeDialogDate,
                    "set_default_browser_home"
                )
            ) {
                return@defaultBrowserDialog false
            }

            // The time is saved before the dialog shows, so the interval counts from this display
            // even if the dialog is dismissed at once.
            requireContext().appPreferences.lastShowSetDefaultBrowserFromHomeDialogDate =
                System.currentTimeMillis()
            setDefaultBrowserDialog = SetDefaultBrowserHintDialog(requireActivity()).also {
                it.show()
            }
            true
        }

        if (!defaultBrowserDialogShown) {
            if (AppViewModel.isIntervalElapsed(
                    CommonUtils.appViewModel.getApplication<BrowserApplication>().appPreferences.lastShowWallpaperDialogDate,
                    "show_wallpaper_dialog"
                )
            ) {
                // The time is saved before the dialog is shown, so the wallpaper prompt's interval
                // starts now.
                requireContext().appPreferences.lastShowWallpaperDialogDate =
                    System.currentTimeMillis()

                WallpaperDialogFragment().show(
                    childFragmentManager,
                    "WallpaperDialogFragment"
                )
            } else if (CommonUtils.appViewModel.shouldShowPostNotificationsDialog()) {
                if (CommonUtils.appViewModel.shouldShowPostNotificationsDialog()) {
                    requireContext().appPreferences.lastShowPostNotificationsPermissionDialogDate =
                        System.currentTimeMillis()

                    PostNotificationsPermissionDialog().show(
                        childFragmentManager,
                        "PostNotificationsPermissionDialogFragment"
                    )

                    // Tied to the view lifecycle, so the listener goes away with the view. On
                    // Android 13 and later the runtime notification permission is requested; older
                    // versions have no such permission and open the system notification settings
                    // instead.
                    childFragmentManager.setFragmentResultListener(
                        "post_notification_permission",
                        viewLifecycleOwner
                    ) { _, _ ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestPermissions(
                                PermissionUtil.notificationPermissions,
                                false,
                                true
                            ) { }
                        } else {
                            requireContext().openNotificationSettings()
                        }
                    }
                }
            }
        }

        val context = view.context
        val lifecycleOwner = viewLifecycleOwner
        val homeActivity = activity as HomeActivity
        // Only a weak reference to the menu button is passed in, so the controller does not keep
        // the view alive.
        MenuButtonController(
            view,
            context,
            lifecycleOwner,
            homeActivity,
            findNavController(),
            WeakReference(binding!!.bottomBar.getMenuButton()),
            menuClickListener
        ).build()

        // Updates the tab counter on each browser store state while the fragment is active.
        consumeFrom(requireComponents.core.store) {
            updateTabCount(it)
        }

        // The pending deletion is an "all_normal" or "all_private" marker or a tab ID. An unknown
        // tab ID removes nothing and shows no snackbar.
        val sessionToDelete = homeScreenViewModel.sessionToDelete
        if (sessionToDelete != null) {
            when (sessionToDelete) {
                "all_normal", "all_private" -> {
                    if (sessionToDelete == "all_private") {
                        requireComponents.useCases.tabsUseCases.removePrivateTabs()
                    } else {
                        requireComponents.useCases.tabsUseCases.removeNormalTabs()
                    }

                    // The message is picked from the same marker, so it always matches the tabs
                    // that were removed.
                    val message = getString(
                        if (sessionToDelete == "all_private") {
                            R.string.snackbar_private_tabs_closed
                        } else {
                            R.string.snackbar_tabs_closed
                        }
                    )
                    // The undo action calls the tabs use case's undo. The snackbar is anchored to
                    // the bottom bar so that it sits above it.
                    snackbar = viewLifecycleOwner.lifecycleScope.allowUndo(
                        requireView(),
                        message,
                        requireContext().getString(R.string.snackbar_deleted_undo),
                        { requireComponents.useCases.tabsUseCases.undo() },
                        { },
                        binding!!.bottomBar
                    )
                }

                else -> {
                    // The tab is looked up before removal because the message needs to know
                    // whether the tab was private.
                    requireComponents.core.store.state.findTab(sessionToDelete)?.let {
                        requireComponents.useCases.tabsUseCases.removeTab(sessionToDelete)

                        val message = if (it.content.private) {
                            requireContext().getString(R.string.snackbar_private_tab_closed)
                        } else {
                            requireContext().getString(R.string.snackbar_tab_closed)
                        }

                        snackbar = viewLifecycleOwner.lifecycleScope.allowUndo(
                            requireView(),
                            message,
                            requireContext().getString(R.string.snackbar_deleted_undo),
                            HomeFragmentRemoveTabAndShowSnackbar1(this),
                            { },
                            binding!!.bottomBar
                        )
                    }
                }
            }
        }
        // Cleared whether or not it was handled, so a later view creation does not delete again.
        homeScreenViewModel.sessionToDelete = null

        // Sets the counter right away instead of waiting for the store observer's first value.
        updateTabCount(requireComponents.core.store.state)

        // The focus flag from navigation opens the search page at once.
        if (bundleArgs.getBoolean("focusOnAddressBar")) {
            navigateToSearchPage()
        }

        // Applies the stored wallpaper at once. The observer below handles later changes.
        WallpaperHelper.currentWallpaper(requireContext())?.let {
            applyWallpaper(it)
        }

        val currentActivity = activity as HomeActivity
        // Only reacts when the parent view switches between top and non-top
        binding!!.parentView.setScrollPositionCallback(ScrollToTopListener(this, Ref.ObjectRef()))

        // Starts the weather request. The loading state shows until the view model's weatherInfo
        // observer delivers a result.
        loadWeather()

        binding!!.weatherView.showLoading()

        homeScreenViewModel.weatherInfo.observe(viewLifecycleOwner) {
            binding?.weatherView?.setWeather(it)
        }

        binding!!.weatherView.setOnClickListener {
            // Does nothing until a detail URL is known.
            homeScreenViewModel.weatherDetailUrl?.let { url ->
                currentActivity.openToBrowserAndLoad(url, true, BrowserDirection.FromHome)
            }
        }

        binding!!.homeSettingsIcon.setOnClickListener {
            nav(R.id.homeFragment, SettingsNavAction(null))
        }

        // The search box is display only: it shows placeholder text and the QR scan button and
        // hides the microphone. Taps are routed to the actions below.
        val searchText = requireContext().getString(R.string.search_view_default_text)
        val searchViewBinding = binding!!.searchView.binding
        searchViewBinding.searchText.visibility = View.VISIBLE
        searchViewBinding.searchText.text = searchText
        searchViewBinding.searchQrScan.visibility = View.VISIBLE
        searchViewBinding.searchMicrophone.visibility = View.GONE
        searchViewBinding.searchBar.setBackgroundResource(R.drawable.browser_search_display_background)

        binding!!.searchView.onSearchClick = SearchClickAction(this)
        binding!!.searchView.onSearchIconClick = SearchTapAction(this)
        binding!!.searchView.onQrScanClick = ::navigateToQrScan

        // The number of rows shown comes from the user's preference.
        binding!!.shortcut.setup(
            viewLifecycleOwner,
            ShortcutMode.DefaultMode.instance,
            requireComponents.core.shortcutsStorage,
            maxLines = requireContext().appPreferences.showShortcutsLines
        )
        binding!!.shortcut.setListeners(
            shortcutClickListener = ShortcutClickListener(currentActivity),
            addShortcutClickListener = ::navigateToEditShortcuts
        )
        // Built-in shortcuts are passed as a mutable copy together with the user's own shortcuts,
        // which are read from the activity view model's saved state.
        binding!!.shortcut.showHomeShortcuts(
            BaseAppViewModel.shortcuts.toMutableList(),
            currentActivity.homeViewModel.savedStateHandle.get("key_owner_shortcuts")
        )
        binding!!.shortcut.showOwnerShortcutsFlow()

        // Home has no page history, so back is disabled.
        binding!!.bottomBar.binding.backButton.isEnabled = false

        val startupConfig = BaseAppInstance.baseAppViewModel.startupConfig
        // Null when the config or the key is missing.
        gameUrl = startupConfig?.keys?.find { it.key == "home_bottom_bar_game_url" }?.value
        val url = gameUrl
        if (url != null && url.isNotBlank()) {
            updateGameIcon()
        } else {
            with(binding!!.bottomBar) {
                binding.gameButton.setImageResource(R.drawable.ic_search_bottom_bar)
            }
        }

        binding!!.bottomBar.setListener(this)

        // Only sends a refresh event. The listeners decide what to reload.
        binding!!.refreshLayout.setOnClickListener {
            BaseAppInstance.eventViewModel().notifyRefresh()
        }

        CommonUtils.appViewModel.wallpaper.observe(viewLifecycleOwner) {
            applyWallpaper(it)
        }

        CommonUtils.appViewModel.redDotVisible.observe(viewLifecycleOwner, RedDotVisibilityListener(this))

        // Restoring after the view's next layout pass means the saved rows are applied once the
        // view has been measured.
        binding!!.shortcut.post {
            binding?.shortcut?.restoreLines(homeScreenViewModel.shortcutLines)
        }

        // Sends one refresh event on each view creation.
        BaseAppInstance.eventViewModel().notifyRefresh()

        // Only present after re-creation. The scroll restore is posted so the parent view is laid
        // out before the restore runs.
        savedInstanceState?.let {
            val isTop = it.getBoolean("key_is_top")
            binding!!.parentView.post {
                binding?.parentView?.restoreScrollState(isTop)
            }
        }
    }

    /**
     * Sends the search view only actual changes of the selected or default engine, because
     * distinctUntilChanged drops repeated values. binding? skips states that arrive after the view
     * is gone.
     */
    private fun observeSearchEngineChanges() {
        consumeFlow(requireComponents.core.store) { flow ->
            flow.map { state -> state.search.selectedOrDefaultSearchEngine }
                .distinctUntilChanged()
                .collect { searchEngine ->
                    binding?.searchView?.searchEngine = searchEngine
                }
        }
    }

    private fun dispatchModeChanges(mode: Mode) {
        requireComponents.appStore.dispatch(AppAction.ModeChange(mode))
    }

    private fun clickNavigateToBrowserSearch() {
        navigateToSearchPage()
    }

    private fun navigateToQrScan() {
        (activity as? HomeActivity)?.openQrScanner()
    }

    private fun navigateToEditShortcuts() {
        (activity as? HomeActivity)?.openShortcutEditor()
    }

    /**
     * Falls back to the IP-based lookup when any of the location permissions is denied. It uses
     * the location only when all are granted.
     */
    fun loadWeather() {
        if (PermissionUtil.getDeniedPermissions(requireContext(), PermissionUtil.locationPermissions).isNotEmpty()) {
            homeScreenViewModel.getWeatherInfoByIp()
        } else {
            getWeatherByLocation()
        }
    }

    /**
     * Runs only while the fragment is at least started, so requireContext inside the block has a
     * context.
     */
    private fun getWeatherByLocation() {
        lifecycleScope.launchWhenStarted {
            homeScreenViewModel.getWeatherInfoByLocation(requireContext())
        }
    }

    fun navigateToSearchPage() {
        nav(R.id.homeFragment, SearchNavAction(null, null, null))
    }

    /**
     * Read from the host activity on each access. Fails when the fragment is not attached to a
     * HomeActivity.
     */
    val browsingModeManager: BrowsingModeStore
        get() = (activity as HomeActivity).browsingModeManager

    override fun onBackClick(view: View) {
    }

    override fun onForwardClick(view: View) {
    }

    /**
     * Tapping home on the home screen sends a refresh event, but only when the preference turns
     * home refresh on.
     */
    override fun onHomeClick(view: View) {
        if (!requireContext().appPreferences.isHomeRefreshEnabled()) return

        BaseAppInstance.eventViewModel().notifyRefresh()
    }

    /**
     * With a game URL set, the click time is stored first, so updateGameIcon shows the plain icon
     * for the rest of the day before the game page opens.
     */
    override fun onGameClick(view: View) {
        val url = gameUrl
        if (url != null && url.isNotBlank()) {
            requireContext().appPreferences.lastShowHomeBottomBarGameDate = System.currentTimeMillis()
            updateGameIcon()
            AppAnalyticsHolder.analytics.logEventName("bottom_bar_open_game")
            (requireActivity() as HomeActivity).openToBrowserAndLoad(url, true, BrowserDirection.FromHome)
        } else {
            navigateToSearchPage()
        }
    }

    /**
     * Always opens the normal tabs page, even in private mode.
     */
    override fun onTabCounterClick(view: View) {
        nav(R.id.homeFragment, LoadPageNavAction(false, Page.NormalTabs))
        AppAnalyticsHolder.analytics.logEvent("click_bottombar_multi_window", HomeFragmentOnTabCounterClickListener1)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 横竖屏设置
        val layoutParams = binding!!.searchView.layoutParams as ConstraintLayout.LayoutParams
        // Uses the system display's metrics, not the window's. Portrait means width is less than
        // height. In landscape the top margin and vertical paddings drop to 0 so everything fits
        // in the shorter height.
        val pxWidth = Resources.getSystem().displayMetrics.widthPixels
        val pxHeight = Resources.getSystem().displayMetrics.heightPixels

        // 判断横屏调整为竖屏
        val isVertical = pxWidth < pxHeight
        val margin = if (isVertical) 60.px else 0.px
        layoutParams.topMargin = margin
        binding!!.weatherView.setPadding(20.px, if (isVertical) 17.px else 0, 20.px, if (isVertical) 17.px else 0)
        binding!!.shortcut.setPadding(10.px, 0, 10.px, if (isVertical) 12.px else 0)
        binding!!.searchView.setPadding(12.px, if (isVertical) 4.px else 0, 12.px, if (isVertical) 4.px else 0)

        // The parent view is told to lay out again after the new margins and paddings are set.
        binding!!.parentView.relayout()

        // The news fragment is found by its tag and told about the new orientation only if it
        // implements OrientationAware.
        val newsFragment = childFragmentManager.findFragmentByTag("NewsFragment") as? OrientationAware
        newsFragment?.onOrientationChanged()

        setDefaultBrowserDialog?.adjustLayout()
    }

    companion object {
        /**
         * Opens the URL of a NewsBean stored under "news_bean". The flag is true, unlike openUrl.
         * A missing value or a value of another type opens nothing.
         */
        @JvmStatic
        fun onNewsBeanResult(activity: HomeActivity, requestKey: String, bundle: Bundle) {
            (bundle.getParcelable<Parcelable>("news_bean") as? NewsBean)?.let {
                activity.openToBrowserAndLoad(it.url, true, BrowserDirection.FromHome)
            }
        }
    }
}
