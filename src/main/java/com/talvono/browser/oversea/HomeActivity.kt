/*
 * The activity hosts the app's navigation graph and sends work to its screens: home, the browser,
 * the library screens, the scanner and the agreement screen. Before `super.onCreate` it reads
 * normal or private mode from the launch intent and applies the matching theme. After that it
 * routes intents from links, widgets and the launcher, and it watches the browser store for
 * finished downloads and for session restore. Opening a search term or URL writes it to input
 * history (not in private mode), then turns it into a URL, loads it in a new or the current tab
 * and navigates to the browser.
 */
package com.talvono.browser.oversea

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ViewStub
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.browsingmode.ActivityBrowsingModeHolder
import app.browsing.BrowsingModeStore
import app.browsing.BrowsingModeStoreImpl
import app.dialogs.OrderComparator
import app.utils.CommonUtils
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.ext.appPreferences
import com.talvono.browser.oversea.ext.appSettings
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.home.HomeFragment
import com.talvono.browser.oversea.search.SearchNavAction
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.selverel.browser.lite.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.feature.search.ext.buildSearchUrl
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.support.ktx.kotlin.isUrl
import mozilla.components.support.ktx.kotlin.toNormalizedUrl
import mozilla.components.support.base.feature.UserInteractionHandler
import com.talvono.browser.oversea.browser.BaseBrowserFragment

open class HomeActivity : AppCompatActivity(), NavHostActivity {
    /**
     * Both fields are assigned at the start of `onCreate`, before `super.onCreate`, so reading
     * them earlier throws.
     */
    lateinit var browsingModeManager: BrowsingModeStore
    lateinit var themeManager: ActivityBrowsingModeHolder

    /**
     * Resolved on first use, so it must not be read before `setContentView` has added the
     * container fragment; the cast fails if that fragment is not a `NavHostFragment`.
     */
    val navHost by lazy { supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment }

    /**
     * Ids of downloads seen in the DOWNLOADING state, keyed by download id; it tells a completion
     * seen live apart from one already complete in the store.
     */
    private val activeDownloads = HashMap<String, DownloadState>()

    /**
     * Created on first access and kept in this activity's ViewModel store.
     */
    val homeViewModel: HomeViewModel by ViewModelLazy(
        HomeViewModel::class,
        ViewModelStoreProducer(this),
        DefaultViewModelFactoryProducer(this),
        CreationExtrasProducer(this),
    )

    /** Set when home is to clear the restore flag on its next resume. */
    var shouldClearRestoreFlag = false

    /** The action bar of titled screens: its toolbar is inflated on first use, its arrow goes back. */
    override fun getInflatedSupportActionBar(): ActionBar {
        // The stub is replaced by its layout once inflated, so a second `findViewById` would
        // return null; the action bar check makes inflation happen only once.
        if (supportActionBar == null) {
            val toolbar = findViewById<ViewStub>(R.id.navigationToolbarStub).inflate() as Toolbar
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
            // The browser has its own toolbar; home hides this one itself.
            navHost.navController.addOnDestinationChangedListener { _, destination, _ ->
                if (destination.id == R.id.browserFragment) supportActionBar?.hide()
            }
        }
        return supportActionBar!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A mode change recreates the activity with the new mode in its intent.
        val mode = BrowsingMode.fromBoolean(intent?.getBooleanExtra("private_browsing_mode", false) ?: false)
        // The store calls back through `createBrowsingModeManager` whenever the mode changes.
        browsingModeManager = BrowsingModeStoreImpl(mode, settings(), createBrowsingModeManager())
        themeManager = ActivityBrowsingModeHolder(mode, this)
        // `setTheme` must run before `super.onCreate` and `setContentView` so the views are
        // inflated with the chosen theme.
        applyBrowsingMode(mode)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        observeUpdate()
        themeManager.applyStatusBarTheme(this)
        // Back goes first to the screen shown when it takes it (the browser: the page's history).
        // Registered with the nav host after its own, so it is asked before the back stack is popped.
        onBackPressedDispatcher.addCallback(navHost, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment = navHost.childFragmentManager.primaryNavigationFragment
                if (fragment is UserInteractionHandler && fragment.onBackPressed()) return
                // Disabling this callback and dispatching again passes the press to the next
                // handler in the chain; re-enabling it means it is asked first again on the next
                // press.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
        observeDownload(components.core.store)
        observeRestoreComplete(components.core.store)
        // The backend's agreement is newer than the one the user accepted: the notice asks again.
        BaseAppInstance.baseAppViewModel.agreementLiveData.observe(this) {
            // The tag check keeps a second notice from stacking when the LiveData emits again. For
            // example, with version 3 accepted, a backend version of 4 shows the notice once.
            if (it.version > appSettings().agreementVersion &&
                supportFragmentManager.findFragmentByTag("UserAgreementUpdateDialog") == null
            ) {
                UserAgreementUpdateDialogFragment.newInstance(it.updateTime, it.version).show(supportFragmentManager, "UserAgreementUpdateDialog")
            }
        }
        // Collection runs in the lifecycle scope and is cancelled when the activity is destroyed.
        lifecycleScope.launch { homeViewModel.collectShortcuts() }
        // On recreation the nav controller restores its own back stack, so the intent is handled
        // only on first creation.
        if (savedInstanceState == null) {
            if (ThirdPartyUtils.isInfoChecked()) {
                handleIntent(intent)
            } else {
                // Until the agreement check passes, the intent is not handled; `onNewIntent`
                // applies the same gate.
                navHost.navController.navigate(R.id.userAgreementFragment)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of `intent` then return this intent instead of the launch one.
        setIntent(intent)
        if (ThirdPartyUtils.isInfoChecked()) handleIntent(intent)
    }

    /**
     * A link from another app opens in the browser; otherwise home or the last tab, as
     * [ShouldStartOnHomeCheck] decides.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null && processExternalIntent(intent)) return
        // With no selected tab, home is shown even when the check would pick the browser.
        if (ShouldStartOnHomeCheck(this, intent)() || components.core.store.state.selectedTab == null) {
            navHost.navController.navigate(R.id.homeFragment)
        } else {
            openToBrowser(BrowserDirection.FromGlobal, null)
        }
    }

    /**
     * Returns true when it consumes the intent. The checks run in this order: the open-to-browser
     * extra, the widget scheme, then ACTION_VIEW with data. For example, ACTION_VIEW with a page
     * URL opens that page in a new tab.
     */
    private fun processExternalIntent(intent: Intent): Boolean {
        // IntentReceiverActivity's processors have already opened the tab.
        if (intent.getBooleanExtra("open_to_browser", false)) {
            openToBrowser(BrowserDirection.FromGlobal, null)
            return true
        }
        if (intent.scheme == "ddu-browser") return processWidgetLink(intent.data!!)
        val url = intent.dataString
        if (intent.action != Intent.ACTION_VIEW || url.isNullOrBlank()) return false
        openToBrowserAndLoad(url, true, BrowserDirection.FromGlobal)
        return true
    }

    /** The home-screen widget's links (BrowserWidgetUpdater): a page, the search, the library screens, the scanner. */
    private fun processWidgetLink(link: Uri): Boolean {
        val nav = navHost.navController
        // An unknown host, or "open" without a url parameter, returns false, so `handleIntent`
        // falls back to home or the last tab. "search" goes to home first and then opens the
        // search on top of it.
        when (link.host) {
            "open" -> link.getQueryParameter("url")?.let { openToBrowserAndLoad(it, true, BrowserDirection.FromGlobal) } ?: return false
            "search" -> nav.navigate(R.id.homeFragment).also { nav.navigate(SearchNavAction(null, null, null)) }
            "urls_bookmarks" -> nav.navigate(R.id.action_global_bookmarkFragment)
            "urls_history" -> nav.navigate(R.id.action_global_historyFragment)
            "urls_downloads" -> nav.navigate(R.id.action_global_browserDownloadsFragment)
            "scan" -> openQrScanner()
            else -> return false
        }
        return true
    }

    /**
     * Open so subclasses can route differently.
     */
    open fun openToBrowser(from: BrowserDirection, customTabSessionId: String?) {
        navHost.navController.navigate(R.id.browserFragment)
    }

    fun openQrScanner() {
        navHost.navController.navigate(R.id.action_global_qrFragment)
    }

    fun openShortcutEditor() {
        navHost.navController.navigate(R.id.action_global_editShortcutsFragment)
    }

    private var loadingDialog: AlertDialog? = null

    /** A spinner over the screen while something loads (a wallpaper). */
    fun showLoading() {
        // The null check keeps only one spinner. Because it cannot be cancelled, only
        // `hideLoading` or `dismissWallpaperDialog` closes it.
        if (loadingDialog == null) {
            loadingDialog = AlertDialog.Builder(this).setView(ProgressBar(this)).setCancelable(false).show()
        }
    }

    /** Closes the spinner (the wallpaper settings screen, after its wallpaper loaded or failed). */
    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Closes the wallpaper dialog that home shows, and the spinner with it. */
    fun dismissWallpaperDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
        // The wallpaper dialog belongs to the primary navigation fragment's own child manager, so
        // nothing is dismissed when another screen is primary.
        val home = navHost.childFragmentManager.primaryNavigationFragment
        (home?.childFragmentManager?.findFragmentByTag("WallpaperDialogFragment") as? DialogFragment)?.dismiss()
    }

    /** Home is showing again: the restore flag it asked for has been cleared. */
    fun onHomeResumed() {
        shouldClearRestoreFlag = false
    }

    private var privateThemeApplied = false

    /** Whether the activity wears the private theme. */
    fun isPrivateTheme() = privateThemeApplied

    private fun applyBrowsingMode(mode: BrowsingMode) {
        // The flag is kept in step with `setTheme`, including mode changes made through the store
        // callback, so `isPrivateTheme` reports the theme last applied.
        privateThemeApplied = mode.isPrivate
        setTheme(if (mode.isPrivate) R.style.PrivateTheme else R.style.NormalTheme)
    }

    private fun openSetDefaultBrowserSettings() {
        startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
    }

    /**
     * The collection is tied to this activity's lifecycle, and `ifChanged` drops emissions whose
     * download collection equals the previous one; each remaining emission walks every download.
     */
    fun observeDownload(store: BrowserStore) = store.flowScoped(this) { flow ->
        flow.map { state -> state.downloads.values }
            .ifChanged()
            .collect(object : FlowCollector<Collection<DownloadState>> {
                override suspend fun emit(value: Collection<DownloadState>) {
                    value.forEach {
                        when (it.status) {
                            DownloadState.Status.DOWNLOADING -> {
                                activeDownloads[it.id] = it
                            }

                            DownloadState.Status.COMPLETED -> {
                                // Only downloads seen while running count as finished here
                                if (activeDownloads.remove(it.id) != null) {
                                    if (CommonUtils.appViewModel.shouldShowFeatureDialog(
                                            "set_default_browser_download_success"
                                        )
                                    ) {
                                        // The time the prompt was shown is stored before the
                                        // dialog opens.
                                        appPreferences.lastShowSetDefaultBrowserDialogDate =
                                            System.currentTimeMillis()
                                        showSetDefaultBrowserFromDownloadSuccessDialog()
                                    }
                                }
                            }

                            else -> {
                                // Any other state drops the id; a download that goes back to
                                // DOWNLOADING is tracked again.
                                activeDownloads.remove(it.id)
                            }
                        }
                    }
                }
            })
    }

    /**
     * The search dialog was opened again on the same day ([times]: by how many): a frequent searcher is
     * asked, at the start-up config's interval, to make this the default browser.
     */
    fun onSearchDialogReopened(times: Int) {
        // The same gate as the download prompt, under its own feature key.
        if (CommonUtils.appViewModel.shouldShowFeatureDialog("set_default_browser_search_success")) {
            appPreferences.lastShowSetDefaultBrowserDialogDate = System.currentTimeMillis()
            CommonDialog.showSetDefaultBrowserFromSearchSuccessDialog(this) { openSetDefaultBrowserSettings() }
        }
    }

    private fun showSetDefaultBrowserFromDownloadSuccessDialog() {
        CommonDialog.showSetDefaultBrowserFromDownloadSuccessDialog(this) {
            openSetDefaultBrowserSettings()
        }
    }

    /**
     * Reacts only when `restoreComplete` changes. Once restore finishes, if home is the primary
     * screen, the selected tab has a URL and the last page was a web page, home reopens that URL.
     */
    fun observeRestoreComplete(store: BrowserStore) = store.flowScoped(this) { flow ->
        flow.map { state -> state.restoreComplete }
            .ifChanged()
            .collect {
                if (it) {
                    val url = store.state.selectedTab?.content?.url
                    if (!url.isNullOrBlank()) {
                        // The child fragment manager is only used once the nav host is attached.
                        if (navHost.isAdded) {
                            val homeFragment = navHost.childFragmentManager.primaryNavigationFragment as? HomeFragment
                            if (homeFragment != null) {
                                if (appPreferences.lastPageIsWeb) {
                                    homeFragment.openUrl(url)
                                    // The flag is cleared so a later restore does not reopen the
                                    // page.
                                    appPreferences.lastPageIsWeb = false
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * The lambda passed to the mode store updates the theme flag and the status bar theme
     * together.
     */
    private fun createBrowsingModeManager(): (BrowsingMode) -> Unit = { newMode ->
        applyBrowsingMode(newMode)
        themeManager.updateTheme(newMode)
    }

    /**
     * Rank table for known context-menu ids, 0 through 7; the comparator receives both the table
     * and the original array.
     */
    private fun contextMenuSorter(items: Array<String>) = items
        .sortedWith(OrderComparator<String>(HashMap<String, Int>().apply {
            this["CUSTOM_CONTEXT_MENU_EMAIL"] = 0
            this["CUSTOM_CONTEXT_MENU_CALL"] = 1
            this["org.mozilla.geckoview.COPY"] = 2
            this["CUSTOM_CONTEXT_MENU_SEARCH"] = 3
            this["CUSTOM_CONTEXT_MENU_SEARCH_PRIVATELY"] = 4
            this["org.mozilla.geckoview.PASTE"] = 5
            this["org.mozilla.geckoview.SELECT_ALL"] = 6
            this["CUSTOM_CONTEXT_MENU_SHARE"] = 7
        }, items)).toTypedArray()

    private val externalSourceIntentProcessors by lazy { ::processExternalIntent }

    @JvmOverloads
    fun openToBrowserAndLoad(
        searchTermOrURL: String,
        newTab: Boolean,
        from: BrowserDirection,
        isDefaultShortcut: Boolean = false,
    ) = lifecycleScope.launch {
        // The history insert runs in a coroutine. The `also` block runs right after `launch`
        // returns, so loading and navigation do not wait for the database write.
        if (!browsingModeManager.mode.isPrivate) {
            components.core.inputHistoryStorage.dao().insert(
                InputHistoryEntity(
                    content = searchTermOrURL, ts = System.currentTimeMillis(),
                    isUrl = searchTermOrURL.isUrl()
                )
            )
        }
    }.also {
        // For example, "example.com" is a URL and is normalized. "cats" becomes the selected or
        // default engine's search URL, or stays as it is when there is no engine.
        val url = if (searchTermOrURL.isUrl()) {
            searchTermOrURL.toNormalizedUrl()
        } else {
            components.core.store.state.search.selectedOrDefaultSearchEngine?.buildSearchUrl(searchTermOrURL)
                ?: searchTermOrURL
        }
        if (newTab) {
            // The new tab is selected and takes the privacy of the current browsing mode.
            components.useCases.tabsUseCases.addTab(url, selectTab = true, private = browsingModeManager.mode.isPrivate)
        } else {
            // Otherwise the URL is loaded into the currently selected tab.
            components.useCases.sessionUseCases.loadUrl(url)
        }
        openToBrowser(from, null)
    }

    // The browser menu: the menu button's red dot follows what is new in bookmarks and
    // downloads; a screenshot closes the menu first and lays the browser screen out again after.
    fun refreshBookmarksRedDot() {
        // The dot shows when either the bookmarks or the downloads flag is set.
        CommonUtils.appViewModel.redDotVisible.value =
            appPreferences.shouldShowBookmarksRedDot || appPreferences.shouldShowDownloadsRedDot
    }

    /**
     * Evaluated on every access; it is null when the primary screen is not a browser fragment, and
     * then `closeMenu` and `restoreBars` do nothing.
     */
    private val browserFragment get() = navHost.childFragmentManager.primaryNavigationFragment as? BaseBrowserFragment

    fun closeMenu() {
        browserFragment?.binding?.bottomBar?.getMenuButton()?.dismissMenu()
    }

    fun restoreBars() {
        browserFragment?.binding?.root?.requestLayout()
    }
}
