/*
 * Hosts the web engine view for one tab and binds the browser's toolbar, downloads, prompts,
 * permissions, full-screen, search and related features to the fragment's view. activeSessionId
 * comes from the arguments; when it is null, lookups fall back to the selected tab. onViewCreated
 * calls initializeViews, which runs initializeUI and builds the bottom bar only when such a tab
 * exists; initializeUI fills the ViewBoundFeatureWrapper fields and subscribes to store flows.
 * Back presses, permission results, activity results and lifecycle events are then routed to those
 * features. Subclasses supply the context menu candidates and may extend initializeUI and
 * clearToolbar.
 */
package com.talvono.browser.oversea.browser

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import o5.LoadPageNavAction
import com.talvono.browser.oversea.FeatureFlags
import app.utils.CommonUtils
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.IntentReceiverActivity
import com.talvono.browser.oversea.base.utils.ToastUtils
import com.talvono.browser.oversea.components.FindInPageIntegration
import com.talvono.browser.oversea.components.bottombar.BrowserBottomBarView
import com.talvono.browser.oversea.components.toolbar.BrowserFragmentState
import com.talvono.browser.oversea.components.toolbar.BrowserFragmentStore
import com.talvono.browser.oversea.components.toolbar.BrowserToolbarView
import com.talvono.browser.oversea.components.toolbar.DefaultBrowserToolbarController
import com.talvono.browser.oversea.components.toolbar.DefaultBrowserToolbarMenuController
import com.talvono.browser.oversea.components.toolbar.ToolbarIntegration
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment
import com.talvono.browser.oversea.downloads.DownloadService
import com.talvono.browser.oversea.downloads.StartDownloadDialog
import com.talvono.browser.oversea.ext.browserTracker
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.ext.engineOptionEnabled
import com.talvono.browser.oversea.ext.engineOptionValue
import com.talvono.browser.oversea.ext.gesturesNavOverlay
import com.talvono.browser.oversea.ext.getSitePermissionsRules
import com.talvono.browser.oversea.ext.isAuthenticationSecure
import com.talvono.browser.oversea.ext.isPullToRefreshEnabledInBrowser
import com.talvono.browser.oversea.ext.locationHasBeenSelected
import com.talvono.browser.oversea.ext.registerPreferenceChangeListener
import com.talvono.browser.oversea.ext.shouldUseExternalDownloadManager
import com.talvono.browser.oversea.ext.supportMultipleWindowsNewApp
import com.talvono.browser.oversea.home.HomeScreenViewModel
import com.talvono.browser.oversea.tabstray.Page
import com.talvono.browser.oversea.utils.ColorSchemeUtils
import com.talvono.browser.oversea.view.menu.MenuButton
import com.talvono.browser.oversea.wifi.SitePermissionsWifiIntegration
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.ext.browserStore
import databinding.FragmentBrowserBinding
import com.talvono.browser.oversea.downloads.DynamicDownloadDialog
import app.download.AppPickerDialog
import com.talvono.browser.oversea.engine.SessionConfig
import com.talvono.browser.oversea.engine.applyBackgroundColor
import com.talvono.browser.oversea.engine.applyEngineOptions
import app.util2.addBreadcrumb
import com.talvono.browser.oversea.ext.onBrowserResumed
import app.util2.requireComponents
import com.talvono.browser.oversea.ext.setAsImmersive
import com.talvono.browser.oversea.components.toolbar.interactor.BrowserToolbarInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findCustomTab
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.thumbnails.BrowserThumbnails
import mozilla.components.browser.toolbar.behavior.BrowserToolbarBehavior
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme
import mozilla.components.concept.engine.prompt.ShareData
import mozilla.components.feature.app.links.AppLinksFeature
import app.redirect.RedirectDialog
import mozilla.components.feature.contextmenu.ContextMenuCandidate
import mozilla.components.feature.contextmenu.ContextMenuFeature
import mozilla.components.feature.downloads.DownloadsFeature
import mozilla.components.feature.downloads.manager.FetchDownloadManager
import mozilla.components.feature.downloads.share.ShareDownloadFeature
import mozilla.components.feature.media.fullscreen.MediaSessionFullscreenFeature
import mozilla.components.feature.privatemode.feature.SecureWindowFeature
import mozilla.components.feature.prompts.PromptFeature
import mozilla.components.feature.prompts.share.ShareDelegate
import mozilla.components.feature.search.SearchFeature
import mozilla.components.feature.session.FullScreenFeature
import mozilla.components.feature.session.SessionFeature
import mozilla.components.feature.session.SwipeRefreshFeature
import mozilla.components.feature.sitepermissions.SitePermissionsFeature
import mozilla.components.lib.state.ext.consumeFlow
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.ActivityResultHandler
import mozilla.components.support.base.feature.PermissionsFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.feature.session.PictureInPictureFeature
import com.talvono.browser.oversea.components.SharedViewModel
import com.talvono.browser.oversea.components.StoreProvider
import com.talvono.browser.oversea.components.StoreProviderFactory
import com.talvono.browser.oversea.ext.nav
import com.talvono.browser.oversea.ext.openAppPermissionSettings
import app.util2.hideKeyboard
import java.lang.ref.WeakReference

/**
 * Fragment used for browsing the web within the main app.
 */
@Suppress("LargeClass", "TooManyFunctions")
abstract class BaseBrowserFragment : Fragment(), UserInteractionHandler, ActivityResultHandler,
    AccessibilityManager.AccessibilityStateChangeListener {
    /**
     * Each wrapper holds one feature once initializeUI calls set with this fragment and the view,
     * which ties the feature to that lifecycle; before that, get() returns null and withFeature
     * does nothing.
     */
    val thumbnailsFeature = ViewBoundFeatureWrapper<BrowserThumbnails>()
    val sessionFeature = ViewBoundFeatureWrapper<SessionFeature>()
    val contextMenuFeature = ViewBoundFeatureWrapper<ContextMenuFeature>()
    val downloadsFeature = ViewBoundFeatureWrapper<DownloadsFeature>()
    val shareDownloadFeature = ViewBoundFeatureWrapper<ShareDownloadFeature>()
    val appLinksFeature = ViewBoundFeatureWrapper<AppLinksFeature>()
    val promptFeature = ViewBoundFeatureWrapper<PromptFeature>()
    val findInPageFeature = ViewBoundFeatureWrapper<FindInPageIntegration>()
    val toolbarFeature = ViewBoundFeatureWrapper<ToolbarIntegration>()
    val sitePermissionsFeature = ViewBoundFeatureWrapper<SitePermissionsFeature>()
    val fullScreenFeature = ViewBoundFeatureWrapper<FullScreenFeature>()
    val swipeRefreshFeature = ViewBoundFeatureWrapper<SwipeRefreshFeature>()
    val sitePermissionsWifiFeature = ViewBoundFeatureWrapper<SitePermissionsWifiIntegration>()
    val secureWindowFeature = ViewBoundFeatureWrapper<SecureWindowFeature>()
    val mediaSessionFullscreenFeature = ViewBoundFeatureWrapper<MediaSessionFullscreenFeature>()
    val searchFeature = ViewBoundFeatureWrapper<SearchFeature>()

    /**
     * Set in initializeUI but not view-bound; onPictureInPictureModeChanged and onHomePressed read
     * it and do nothing while it is null.
     */
    var pipFeature: PictureInPictureFeature? = null

    /**
     * Read from the "activeSessionId" argument in onCreateView and may be replaced in
     * onViewStateRestored; null means every lookup falls back to the currently selected tab.
     */
    var activeSessionId: String? = null

    /**
     * True only when initializeViews found a tab and ran initializeUI; otherwise no feature
     * wrapper has been set.
     */
    var browserInitialized = false

    /**
     * Always true here; setFullScreen only restores the toolbar, bottom bar and margin when this
     * is true.
     */
    val toolbarEnabled = true

    /**
     * Non-null while the start-download confirmation is showing; the download callback uses this
     * to allow only one at a time, and the dialog's callbacks reset it.
     */
    var startDownloadDialogFragment: BrowserStartDownloadDialogFragment? = null
    /**
     * Non-null while the downloader app picker is showing; onBackPressed and onStop dismiss it,
     * and its onDismiss clears this field.
     */
    var startDownloadDialog: StartDownloadDialog? = null

    /**
     * Activity-scoped, so its downloadDialogState map, keyed by session id with the download and a
     * failed flag, outlives this view and lets resumeDownloadDialogState show the dialog again.
     */
    val sharedViewModel: SharedViewModel by activityViewModels()

    val homeScreenViewModel: HomeScreenViewModel by activityViewModels()

    /**
     * Valid only from onCreateView until onDestroyView sets it to null; the many binding!! calls
     * depend on running inside that window.
     */
    var binding: FragmentBrowserBinding? = null

    /**
     * Assigned only in initializeUI, so it stays uninitialized when no tab was found at view
     * creation.
     */
    lateinit var browserAnimator: BrowserAnimator

    /**
     * Both are set in initializeUI and cleared in onDestroyView; the bottom bar built in
     * initializeViews needs the interactor, so initializeUI must run first.
     */
    var browserToolbarInteractor: BrowserToolbarInteractor? = null
    var browserToolbarView: BrowserToolbarView? = null

    /**
     * Builds the toolbar controllers and view, then creates every feature and binds it to the
     * view. Most features receive activeSessionId, so they act on that custom tab or on the
     * selected tab. Permission requests use three distinct request codes so that
     * onRequestPermissionsResult can return each result to the feature that asked. The method ends
     * by subscribing to URL and picture-in-picture changes, setting up pull-to-refresh when
     * enabled, and applying the toolbar margin.
     */
    @Suppress("ComplexMethod", "LongMethod", "LongParameterList")
    @CallSuper
    /**
     * 页面UI初始化
     */
    open fun initializeUI(view: View, tab: SessionState) {
        val context = requireContext()
        val store = context.browserStore
        val activity = requireActivity() as HomeActivity
        val toolbarHeight = resources.getDimensionPixelSize(R.dimen.browser_toolbar_height)

        // The animator gets only weak references, so it does not keep the fragment, views or scope
        // reachable after the view is destroyed; each get() may then return null.
        val fragmentReference = WeakReference(this)
        val engineViewReference = WeakReference(binding!!.engineView)
        val swipeRefreshReference = WeakReference<View>(binding!!.swipeRefresh)
        val scopeReference = WeakReference(viewLifecycleOwner.lifecycleScope)
        val animator = BrowserAnimator(
            fragmentReference,
            engineViewReference,
            swipeRefreshReference,
            scopeReference,
        )
        // The engine view is made visible, and the swipe-refresh container has its background
        // removed so the page content shows through.
        engineViewReference.get()?.asView()?.visibility = View.VISIBLE
        swipeRefreshReference.get()?.background = null
        browserAnimator = animator

        // Shared by the menu controller and the search feature; the search path adds the query as
        // EXTRA_TEXT before starting it.
        val openInFenixIntent = Intent(context, IntentReceiverActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            putExtra("open_to_browser", true)
        }

        val browserToolbarController = DefaultBrowserToolbarController(
            store,
            requireComponents.useCases.tabsUseCases,
            activity,
            findNavController(),
            binding!!.engineView,
            homeScreenViewModel,
            activeSessionId,
            browserAnimator,
            {
                // This first callback requests a thumbnail of the current page before it navigates
                // away with the Page.NormalTabs action.
                thumbnailsFeature.get()?.requestScreenshot()
                findNavController().nav(
                    R.id.browserFragment,
                    LoadPageNavAction(false, Page.NormalTabs),
                    null,
                )
            },
            {
                // Leaves the browser only when the store has no tabs left, so closing the last tab
                // does not leave an empty browser screen.
                if (store.state.tabs.isEmpty()) {
                    findNavController().popBackStack()
                }
            },
        )

        val browserToolbarMenuController = DefaultBrowserToolbarMenuController(
            store,
            activity,
            findNavController(),
            context.settings(),
            sessionFeature,
            {
                // withFeature runs the launch only if the find-in-page integration has already
                // been set further down.
                findInPageFeature.withFeature { it.launch() }
            },
            browserAnimator,
            binding!!.swipeRefresh,
            activeSessionId,
            openInFenixIntent,
            { url: String, title: String ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The insert runs on the view's lifecycle scope, so it is cancelled if the
                    // view is destroyed before it finishes.
                    requireComponents.core.pinnedSiteStorage.addPinnedSite(title, url)
                }
            },
            viewLifecycleOwner.lifecycleScope,
            requireComponents.core.topSitesStorage,
            requireComponents.core.pinnedSiteStorage,
            store,
        )

        browserToolbarInteractor = BrowserToolbarInteractor(
            store,
            browserToolbarController,
            browserToolbarMenuController,
        )

        // The toolbar gets a custom tab only when activeSessionId names one; for a regular tab or
        // a null id it receives null.
        val toolbarView = BrowserToolbarView(
            context,
            binding!!.browserLayout,
            context.settings(),
            browserToolbarInteractor!!,
            activeSessionId?.let { store.state.findCustomTab(it) },
        )
        browserToolbarView = toolbarView
        toolbarFeature.set(toolbarView.toolbarIntegration, this, view)

        // The ToolbarInfo flag uses the same settings test as setToolbarMargin: true means the
        // engine view uses a dynamic toolbar height rather than a shifted top margin.
        findInPageFeature.set(
            FindInPageIntegration(
                store,
                activeSessionId,
                binding!!.stubFindInPage,
                binding!!.engineView,
                FindInPageIntegration.ToolbarInfo(
                    browserToolbarView!!.view,
                    !context.settings().gesturesNavOverlay &&
                        context.settings().supportMultipleWindowsNewApp,
                ),
            ),
            this,
            view,
        )

        // The candidate list comes from the subclass, and the snackbar container is passed in so
        // candidates can show feedback inside this layout.
        contextMenuFeature.set(
            ContextMenuFeature(
                parentFragmentManager,
                store,
                getContextMenuCandidates(context, binding!!.dynamicSnackbarContainer),
                binding!!.engineView,
                context.components.useCases.contextMenuUseCases,
                activeSessionId,
            ),
            this,
            view,
        )

        // The setting is read once here, so the window's secure flag follows the value at
        // initialization, not later changes, until the UI is built again.
        val isAuthenticationSecure = context.settings().isAuthenticationSecure
        secureWindowFeature.set(
            SecureWindowFeature(
                requireActivity().window,
                store,
                activeSessionId,
                {
                    isAuthenticationSecure
                },
            ),
            this,
            view,
        )

        mediaSessionFullscreenFeature.set(
            MediaSessionFullscreenFeature(
                requireActivity(),
                context.components.core.store,
                activeSessionId,
            ),
            this,
            view,
        )

        val downloadShareFeature = ShareDownloadFeature(
            context.applicationContext,
            context.components.core.client,
            store,
            activeSessionId,
        )

        // The theme attributes are resolved to resource ids, which the download prompt styling
        // below expects for its positive button.
        val accentValue = TypedValue()
        context.theme.resolveAttribute(R.attr.accent, accentValue, true)
        val textOnColorPrimaryValue = TypedValue()
        context.theme.resolveAttribute(R.attr.textOnColorPrimary, textOnColorPrimaryValue, true)
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.tab_corner_radius).toFloat()

        // Download permission requests use REQUEST_CODE_DOWNLOAD_PERMISSIONS; the later callbacks
        // supply the external-manager setting, the confirmation dialog and the downloader app
        // picker.
        val downloadFeature = DownloadsFeature(
            context.applicationContext,
            store,
            context.components.useCases.downloadsUseCases,
            { permissions ->
                requestPermissions(permissions, REQUEST_CODE_DOWNLOAD_PERMISSIONS)
            },
            FetchDownloadManager(
                context.applicationContext,
                store,
                DownloadService::class,
            ),
            activeSessionId,
            childFragmentManager,
            DownloadsFeature.PromptsStyling(
                positiveButtonBackgroundColor = accentValue.resourceId,
                positiveButtonTextColor = textOnColorPrimaryValue.resourceId,
                positiveButtonRadius = cornerRadius,
            ),
            {
                context.settings().shouldUseExternalDownloadManager
            },
            { id, filename, contentSize, positiveAction, negativeAction ->
                // Only one start-download dialog at a time
                if (startDownloadDialogFragment == null) {
                    // The dialog reads the filename and size from these argument keys; filename
                    // and contentSize are lazy holders, unwrapped through value.
                    val dialogFragment = BrowserStartDownloadDialogFragment()
                    dialogFragment.arguments = Bundle().apply {
                        putString("filename", filename.value)
                        putLong("content_size", contentSize.value)
                    }
                    // On confirm, the positive action starts the download under the chosen name,
                    // the guard is cleared and the download task screen opens for this download
                    // id.
                    dialogFragment.onStartDownload = { name: String ->
                        positiveAction.value.invoke(name)
                        dialogFragment.dismiss()
                        startDownloadDialogFragment = null
                        // The started download's task screen.
                        findNavController().navigate(R.id.browserDownloadTaskFragment, Bundle().apply { putString("downloadId", id) })
                    }
                    dialogFragment.onCancelDownload = negativeAction.value
                    // Any dismissal, including a cancel, clears the guard so the next download can
                    // show a new dialog.
                    dialogFragment.onDialogDismissed = {
                        startDownloadDialogFragment = null
                    }
                    startDownloadDialogFragment = dialogFragment
                    dialogFragment.show(childFragmentManager, "BrowserStartDownloadDialog")
                }
            },
            { downloaderApps, onAppSelected, negativeActionCallback ->
                if (startDownloadDialog == null) {
                    // Built like the confirmation dialog: one at a time, shown inside
                    // startDownloadDialogContainer, with the guard cleared when it is dismissed.
                    val dialog: StartDownloadDialog = AppPickerDialog(
                        requireActivity(),
                        downloaderApps.value,
                        onAppSelected.value,
                        negativeActionCallback.value,
                    )
                    dialog.onDismiss = {
                        startDownloadDialog = null
                    }
                    dialog.show(binding!!.startDownloadDialogContainer)
                    startDownloadDialog = dialog
                }
            },
        )

        // Only COMPLETED or FAILED results for a download that belongs to the current tab produce
        // a dialog; other statuses and other tabs' downloads are ignored here.
        downloadFeature.onDownloadStopped = { downloadState: DownloadState, _: String, downloadJobStatus: DownloadState.Status ->
            val shouldShowDialog = listOf(
                DownloadState.Status.COMPLETED,
                DownloadState.Status.FAILED,
            ).contains(downloadJobStatus)
            val currentTabId = getCurrentTab()?.id ?: false
            val isSameTab = downloadState.sessionId == currentTabId
            if (shouldShowDialog && isSameTab) {
                // Saving the state lets resumeDownloadDialogState show the same dialog after the
                // view is recreated; the dismiss callback below removes the entry.
                downloadState.sessionId?.let {
                    sharedViewModel.downloadDialogState[it] =
                        Pair(downloadState, downloadJobStatus == DownloadState.Status.FAILED)
                }

                // toolbarHeight goes where resumeDownloadDialogState names it the container's
                // bottom padding, and retry goes through the downloads feature for that download
                // id.
                DynamicDownloadDialog(
                    context,
                    downloadState,
                    downloadJobStatus == DownloadState.Status.FAILED,
                    { id: String ->
                        downloadFeature.tryAgain(id)
                    },
                    {
                        showUnsupportedDownloadToast(context, it)
                    },
                    binding!!.viewDynamicDownloadDialog,
                    toolbarHeight,
                    {
                        sharedViewModel.downloadDialogState.remove(downloadState.sessionId)
                    },
                ).show()
                browserToolbarView!!.expand()
            }
        }

        // A dialog saved for the current tab is shown again before the downloads feature is bound;
        // with nothing saved, the dialog container is hidden.
        resumeDownloadDialogState(getCurrentTab()?.id, store, context, toolbarHeight)
        shareDownloadFeature.set(downloadShareFeature, this, view)

        this.downloadsFeature.set(
            downloadFeature,
            this,
            view,
        )

        // Created directly rather than through a wrapper; its store and tabId are read later when
        // the picture-in-picture mode changes.
        pipFeature = PictureInPictureFeature(
            store,
            requireActivity(),
            context.components.analytics.crashReporter,
            activeSessionId,
        )

        // Redirects to other apps are shown through RedirectDialog, and loadUrl is the use case
        // the feature uses to load a link in the browser.
        appLinksFeature.set(
            AppLinksFeature(
                context,
                store,
                activeSessionId,
                parentFragmentManager,
                {
                    false
                },
                context.components.useCases.sessionUseCases.loadUrl,
                dialog = RedirectDialog(),
            ),
            this,
            view,
        )

        promptFeature.set(
            PromptFeature(
                activity,
                store,
                activeSessionId,
                parentFragmentManager,
                object : ShareDelegate {
                    // Always shares plain text, using the URL when present and otherwise the text.
                    // onSuccess is reported as soon as the chooser starts, not after the user
                    // picks a target.
                    override fun showShareSheet(
                        context: Context,
                        shareData: ShareData,
                        onDismiss: () -> Unit,
                        onSuccess: () -> Unit,
                    ) {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareData.url ?: shareData.text)
                        }
                        context.startActivity(Intent.createChooser(shareIntent, shareData.title))
                        onSuccess()
                    }
                },
                {
                    context.cacheDir
                },
                { permissions ->
                    requestPermissions(permissions, REQUEST_CODE_PROMPT_PERMISSIONS)
                },
            ),
            this,
            view,
        )

        // Binds the engine view to the tab; onBackPressed asks this feature to go back in the
        // tab's history after the overlays have had their turn.
        sessionFeature.set(
            SessionFeature(
                requireComponents.core.store,
                requireComponents.useCases.sessionUseCases.goBack,
                binding!!.engineView,
                activeSessionId,
            ),
            this,
            view,
        )

        // Searches from a custom tab are handed to IntentReceiverActivity with the query; searches
        // from any other tab open the in-app search dialog.
        searchFeature.set(
            SearchFeature(store, activeSessionId) { request, tabId ->
                if (store.state.findCustomTab(tabId) != null) {
                    startActivity(openInFenixIntent.putExtra(Intent.EXTRA_TEXT, request.query))
                } else {
                    findNavController().navigate(R.id.browserSearchDialogFragment)
                }
            },
            this,
            view,
        )

        sitePermissionsFeature.set(
            SitePermissionsFeature(
                requireContext(),
                activeSessionId,
                context.components.core.sitePermissionsStorage,
                parentFragmentManager,
                { permissions ->
                    requestPermissions(permissions, REQUEST_CODE_APP_PERMISSIONS)
                },
                { _ ->
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // The callback can run after the view has left the window, so the toolbar
                        // is expanded only while the view is still attached.
                        if (view.isAttachedToWindow) {
                            browserToolbarView?.expand()
                        }
                    }
                },
                { permissionRequest ->
                    val deniedPermissions = ArrayList<String>()
                    // A permission for which the system would show no rationale is treated as
                    // permanently denied, for example after "don't ask again".
                    val permissions = permissionRequest.permissions.map { permission ->
                        permission.id ?: ""
                    }
                    for (permission in permissions) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                            deniedPermissions.add(permission)
                        }
                    }

                    // The first denial is only remembered, later ones lead to the system settings
                    if (deniedPermissions.isNotEmpty()) {
                        if (requireContext().settings().locationHasBeenSelected) {
                            openAppPermissionSettings(requireActivity())
                        } else {
                            requireContext().settings().locationHasBeenSelected = true
                        }
                    }
                },
                { permission ->
                    shouldShowRequestPermissionRationale(permission)
                },
                store,
            ),
            this,
            view,
        )

        sitePermissionsWifiFeature.set(
            SitePermissionsWifiIntegration(
                context.settings(),
                context.components.wifiConnectionMonitor,
            ),
            this,
            view,
        )

        // Rules are read again whenever a preference changes. The context check skips the update
        // once the fragment is detached, where requireComponents would fail.
        context.settings().registerPreferenceChangeListener(viewLifecycleOwner) {
            if (this@BaseBrowserFragment.context != null) {
                val rules = requireComponents.settings.getSitePermissionsRules()
                sitePermissionsFeature.withFeature { it.sitePermissionsRules = rules }
            }
        }

        // The same rules are applied once up front, because the listener fires only on later
        // changes.
        val rules = requireComponents.settings.getSitePermissionsRules()
        sitePermissionsFeature.withFeature { it.sitePermissionsRules = rules }

        // Full-screen changes go to setFullScreen. The display cutout mode is written only on API
        // 28 and up, the first level with layoutInDisplayCutoutMode.
        fullScreenFeature.set(
            FullScreenFeature(
                requireComponents.core.store,
                requireComponents.useCases.sessionUseCases,
                activeSessionId,
                { inFullScreen ->
                    setFullScreen(inFullScreen)
                },
                { layoutInDisplayCutoutMode ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val window = requireActivity().window
                        val attributes = window.attributes
                        attributes.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
                        window.attributes = attributes
                    }
                },
            ),
            this,
            view,
        )

        // Every URL change of the tab closes find-in-page, since its matches belong to the old
        // page; when there is no tab, mapNotNull emits nothing.
        consumeFlow(store) { flow ->
            flow.mapNotNull { state -> state.findCustomTabOrSelectedTab(activeSessionId) }
                .ifChanged { currentTab -> currentTab.content.url }
                .collect {
                    findInPageFeature.onBackPressed()
                }
        }

        // The toolbar is expanded when the tab leaves picture-in-picture, which sets
        // pictureInPictureEnabled back to false.
        store.flowScoped(viewLifecycleOwner) { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(activeSessionId) }
                .ifChanged { currentTab -> currentTab.content.pictureInPictureEnabled }
                .collect { currentTab ->
                    if (!currentTab.content.pictureInPictureEnabled) {
                        browserToolbarView?.expand()
                    }
                }
        }

        // Pull-to-refresh is set up only if it is enabled now; if it is off here,
        // SwipeRefreshFeature is never bound, even though setFullScreen may enable the view later.
        binding!!.swipeRefresh.isEnabled = isSwipeRefreshEnabled(false)
        if (binding!!.swipeRefresh.isEnabled) {
            val primaryTextValue = TypedValue()
            context.theme.resolveAttribute(R.attr.textPrimary, primaryTextValue, true)
            val primaryTextColor = ContextCompat.getColor(context, primaryTextValue.resourceId)
            binding!!.swipeRefresh.setColorSchemeColors(primaryTextColor)
            swipeRefreshFeature.set(
                SwipeRefreshFeature(
                    requireComponents.core.store,
                    context.components.useCases.sessionUseCases.reload,
                    binding!!.swipeRefresh,
                    activeSessionId,
                ),
                this,
                view,
            )
        }
        // This applies the normal toolbar height; setFullScreen sets the margins to zero and calls
        // this again on exit.
        setToolbarMargin(toolbarHeight)
    }

    /**
     * To be extended by subclasses which need different behaviours on toolbar clearing
     */
    open fun clearToolbar(toolbarView: BrowserToolbarView) {
        // Called from onConfigurationChanged, so an open toolbar menu does not stay up across a
        // rotation or other configuration change.
        toolbarView.view.dismissMenu()
    }

    /**
     * 下载对话框状态恢复       存在则显示  关闭则销毁
     */
    fun resumeDownloadDialogState(
        sessionId: String?,
        store: BrowserStore,
        context: Context,
        dynamicDownloadDialogContainerPaddingBottom: Int,
    ) {
        // A saved entry is replayed as a dynamic dialog for this session. The pair's first value
        // is the download and the second is the failed flag that resumeDownloadDialogState passes
        // to the dialog.
        val savedDownloadState = sharedViewModel.downloadDialogState[sessionId]

        if (savedDownloadState != null && sessionId != null) {
            // Retry dispatches the saved download again with skipConfirmation set, so it restarts
            // without the start-download dialog.
            val onTryAgain: (String) -> Unit = {
                store.dispatch(
                    ContentAction.UpdateDownloadAction(
                        sessionId,
                        savedDownloadState.first.copy(skipConfirmation = true),
                    ),
                )
            }
            val onDismiss: () -> Unit = {
                sharedViewModel.downloadDialogState.remove(sessionId)
            }

            DynamicDownloadDialog(
                context,
                savedDownloadState.first,
                savedDownloadState.second,
                onTryAgain,
                {
                    showUnsupportedDownloadToast(context, it)
                },
                binding!!.viewDynamicDownloadDialog,
                dynamicDownloadDialogContainerPaddingBottom,
                onDismiss,
            ).show()
            browserToolbarView!!.expand()
            return
        }
        // Nothing saved for this session, or no session: the dialog container is hidden so a stale
        // dialog does not stay on screen.
        binding!!.viewDynamicDownloadDialog.root.visibility = View.GONE
    }

    /**
     * 是否允许滑动刷新
     * @return 如果允许则true，否则false
     */
    fun isSwipeRefreshEnabled(inFullScreen: Boolean): Boolean {
        // All three conditions must hold. For example, with the feature flag on and the setting
        // on, passing inFullScreen as true still returns false.
        if (FeatureFlags.pullToRefreshEnabled) {
            val context = requireContext()
            if (context.settings().isPullToRefreshEnabledInBrowser && !inFullScreen) {
                return true
            }
        }
        return false
    }

    final override fun onActivityResult(requestCode: Int, data: Intent?, resultCode: Int): Boolean {
        // Only the prompt feature takes activity results; the return value is whether it used this
        // result.
        return listOf(promptFeature).any { it.onActivityResult(requestCode, data, resultCode) }
    }

    /**
     * Returns true if should not close the activity
     */
    override fun onBackPressed(): Boolean {
        // Back is offered first to find-in-page, full screen and open prompts; the first one that
        // handles it stops the chain.
        if (findInPageFeature.onBackPressed() ||
            fullScreenFeature.onBackPressed() ||
            promptFeature.onBackPressed()
        ) {
            return true
        }
        // An open app picker is closed next, before any back navigation in the page.
        val dialog = startDownloadDialog
        if (dialog != null) {
            dialog.dismiss()
            return true
        }
        // Then the page's own history is used through the session feature.
        if (sessionFeature.onBackPressed()) {
            return true
        }
        val session = getCurrentTab() ?: return false
        // A tab opened from outside the app and not restored is closed together with its activity,
        // so back returns to the app that opened it.
        if (session.source is SessionState.Source.External && !session.restored) {
            activity?.finish()
            requireComponents.useCases.tabsUseCases.removeTab(session.id)
            return true
        }
        // A tab with a parent is removed and the press counts as handled; a top-level tab returns
        // false so the host can handle back itself.
        val hasParentSession = session is TabSessionState && session.parentId != null
        if (hasParentSession) {
            requireComponents.useCases.tabsUseCases.removeTab(session.id, true)
        }
        return hasParentSession
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView; the toolbar behavior follows
     * whether accessibility services are on.
     */
    final override fun onAccessibilityStateChanged(enabled: Boolean) {
        browserToolbarView?.setToolbarBehavior(enabled)
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        addBreadcrumb("onAttach()", emptyMap())
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must be read before the view is created, because onViewCreated and initializeUI use it
        // to choose the tab.
        activeSessionId = requireArguments().getString("activeSessionId")
        addBreadcrumb("onCreateView()", mapOf("customTabSessionId" to activeSessionId.toString()))

        // attachToParent is false; the fragment manager adds the returned root to the container.
        binding = FragmentBrowserBinding.inflate(inflater, container, false)

        val homeActivity = activity as HomeActivity
        homeActivity.themeManager.applyStatusBarTheme(homeActivity)

        ViewModelProvider(
            this,
            StoreProviderFactory { BrowserFragmentStore(BrowserFragmentState()) },
        ).get(StoreProvider::class.java).store as BrowserFragmentStore

        return binding!!.root
    }

    /**
     * The accessibility listener is removed and the view references are cleared, so later
     * callbacks see null and must use safe calls.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        addBreadcrumb("onDestroyView()", emptyMap())

        val context = requireContext()
        val accessibilityManager = context
            .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        accessibilityManager.removeAccessibilityStateChangeListener(this)

        browserToolbarView = null
        browserToolbarInteractor = null
        binding = null
    }

    final override fun onDetach() {
        super.onDetach()
        addBreadcrumb("onDetach()", emptyMap())
    }

    final override fun onPause() {
        super.onPause()
        // The keyboard is kept when the search dialog is the current destination and hidden in
        // every other case.
        val browserIsNotModal = findNavController().currentDestination?.id != R.id.browserSearchDialogFragment
        if (browserIsNotModal) {
            view?.hideKeyboard()
        }
    }

    final override fun onPictureInPictureModeChanged(enabled: Boolean) {
        val feature = pipFeature ?: return
        // Uses the feature's own tab, or the selected tab when the feature has none; with neither,
        // nothing is dispatched.
        val tabId = feature.tabId ?: feature.store.state.selectedTabId ?: return
        feature.store.dispatch(ContentAction.PictureInPictureChangedAction(tabId, enabled))
    }

    /**
     * Refreshes engine options and the preferred color scheme each time the browser comes back,
     * then marks it visible.
     */
    @CallSuper
    override fun onResume() {
        super.onResume()

        val core = requireComponents.core
        val optionEnabled = requireComponents.settings.engineOptionEnabled()
        // SessionConfig is shared, so these values apply to every engine session that reads it.
        // The dark scheme picks photonDarkGrey60, and every other scheme picks photonLightGrey10.
        SessionConfig.optionEnabled = optionEnabled
        SessionConfig.optionValue = requireComponents.settings.engineOptionValue()
        SessionConfig.backgroundColor =
            if (ColorSchemeUtils.getColorScheme(core.context) == PreferredColorScheme.Dark) {
                R.color.photonDarkGrey60
            } else {
                R.color.photonLightGrey10
            }

        val session = core.store.state.findTabOrCustomTabOrSelectedTab(activeSessionId)
        if (session != null) {
            // Only a SystemEngineSession gets the new background and options right away; other
            // engine types are left unchanged here.
            val engineSession = session.engineState.engineSession
            if (engineSession is SystemEngineSession) {
                engineSession.applyBackgroundColor()
                engineSession.applyEngineOptions()
            }
        }

        val context = requireContext()
        val reloadSession = {
            requireComponents.useCases.sessionUseCases.reload()
        }
        val isDarkTheme = context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // Dark is used unless dark theme is not forced and either light is forced or the system is
        // not in night mode. For example, with no forced theme and system night mode, the result
        // stays Dark.
        var preferredColorScheme: PreferredColorScheme = PreferredColorScheme.Dark
        if (!context.settings().shouldUseDarkTheme &&
            (context.settings().shouldUseLightTheme || !isDarkTheme)
        ) {
            preferredColorScheme = PreferredColorScheme.Light
        }
        // The session is reloaded only when the scheme really changed, so a normal resume does not
        // reload the page.
        if (context.components.core.engine.settings.preferredColorScheme != preferredColorScheme) {
            context.components.core.engine.settings.preferredColorScheme = preferredColorScheme
            reloadSession()
        }

        requireContext().browserTracker.setBrowserVisible(true)
        onBrowserResumed()
    }

    /**
     * Closes the app picker when the fragment stops, and leaves full screen if the page is in full
     * screen and not in picture-in-picture.
     */
    @CallSuper
    override fun onStop() {
        super.onStop()
        startDownloadDialog?.dismiss()
        val session = requireComponents.core.store.state.findTabOrCustomTabOrSelectedTab(activeSessionId)

        // fullScreenFeature.onBackPressed returns true only when it left full screen; only in that
        // case is the UI restored through setFullScreen(false).
        if (session != null && !session.content.pictureInPictureEnabled && fullScreenFeature.onBackPressed()) {
            setFullScreen(false)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs first so the features exist before the flows below start collecting.
        initializeViews(view)

        // With no explicit tab, the browser is left once session restore is done and no tab is
        // selected, unless the activity is already finishing.
        if (activeSessionId == null) {
            val browserStore = requireComponents.core.store
            val navController = findNavController()
            val activity = activity as HomeActivity
            consumeFlow(browserStore) { flow ->
                flow.map { state -> state.restoreComplete }
                    .ifChanged()
                    .collect { restored ->
                        if (restored && browserStore.state.selectedTab == null && !activity.isFinishing) {
                            navController.popBackStack()
                        }
                    }
            }
        }

        // Each change of the selected tab expands the toolbar; mapNotNull skips states where
        // nothing is selected.
        consumeFlow(requireComponents.core.store) { flow ->
            flow.ifChanged { state -> state.selectedTabId }
                .mapNotNull { state -> state.selectedTab }
                .collect {
                    browserToolbarView?.expand()
                }
        }

        // The engine view's content description follows the page title, so accessibility services
        // announce the current page.
        consumeFlow(requireComponents.core.store) { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(activeSessionId) }
                .ifChanged { tab -> tab.content.title }
                .collect { tab ->
                    binding?.engineView?.asView()?.contentDescription = tab.content.title
                }
        }

        // The pull-to-refresh spinner stops once loading ends; binding?. guards against updates
        // after the view is gone.
        consumeFlow(requireComponents.core.store) { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(activeSessionId) }
                .ifChanged { tab -> tab.content.loading }
                .collect { tab ->
                    if (!tab.content.loading) {
                        binding?.swipeRefresh?.isRefreshing = false
                    }
                }
        }

        val accessibilityManager = requireContext()
            .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        accessibilityManager.addAccessibilityStateChangeListener(this)

        // The red dot on the bottom bar's menu button follows the app view model, using this
        // view's lifecycle so the observer stops with it.
        CommonUtils.appViewModel
            .redDotVisible
            .observe(viewLifecycleOwner) { showRedDot ->
                val redDot = (binding!!.bottomBar.binding.menuButton as MenuButton).binding.secondaryView
                redDot.visibility = if (showRedDot) View.VISIBLE else View.GONE
            }
    }

    /**
     * View状态恢复
     * @param savedInstanceState OnView状态的保存
     *
     */
    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The saved id is used only if that custom tab still exists in the store; otherwise the id
        // from the arguments stays.
        val restoredSessionId = savedInstanceState?.getString(CUSTOM_TAB_ID_KEY)

        if (restoredSessionId != null &&
            requireComponents.core.store.state.findCustomTab(restoredSessionId) != null
        ) {
            // Android calls this after onViewCreated, so the new id affects only lookups made
            // after this point, such as getCurrentTab.
            activeSessionId = restoredSessionId
        }
    }

    fun setFullScreen(inFullScreen: Boolean) {
        // Entering full screen closes find-in-page, makes the window immersive and hides the
        // toolbar and bottom bar, setting the margins and engine toolbar height to zero so the
        // page fills the screen.
        if (inFullScreen) {
            findInPageFeature.onBackPressed()
            ToastUtils.showShortResource(R.string.full_screen_notification)
            val activity = activity
            if (activity != null) {
                activity.setAsImmersive()
                // Each insets pass that finds the status bars visible makes the window immersive
                // again, so system bars shown by a swipe hide again.
                ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { insetsView, insets ->
                    if (insets.isVisible(WindowInsetsCompat.Type.statusBars())) {
                        activity.setAsImmersive()
                    }
                    ViewCompat.onApplyWindowInsets(insetsView, insets)
                }
            }
            (getView() as? SwipeGestureLayout)?.setSwipeEnabled(false)
            val toolbarView = browserToolbarView!!
            // A scrolling toolbar is collapsed through its behavior first so its offset is reset;
            // a fixed toolbar is only hidden.
            if (!toolbarView.isToolbarFixed) {
                val toolbar = toolbarView.view
                val behavior = (toolbar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
                (behavior as? BrowserToolbarBehavior)?.forceCollapse(toolbar)
            }
            browserToolbarView!!.view.visibility = View.GONE
            binding!!.bottomBar.visibility = View.GONE
            (binding!!.swipeRefresh.layoutParams as CoordinatorLayout.LayoutParams).apply {
                bottomMargin = 0
                topMargin = 0
            }
            binding!!.swipeRefresh.translationY = 0f
            binding!!.engineView.setDynamicToolbarMaxHeight(0)
            binding!!.engineView.setVerticalClipping(0)
        } else {
            // Leaving full screen removes the insets listener, shows the system bars, turns swipe
            // gestures back on and reapplies the status bar theme before the toolbars come back.
            val activity = activity
            if (activity != null) {
                ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, null)
                val window = activity.window
                WindowInsetsControllerCompat(window, window.decorView)
                    .show(WindowInsetsCompat.Type.systemBars())
            }
            (getView() as? SwipeGestureLayout)?.setSwipeEnabled(true)
            (activity as? HomeActivity)?.let { homeActivity ->
                homeActivity.themeManager.applyStatusBarTheme(homeActivity)
            }
            if (toolbarEnabled) {
                browserToolbarView!!.view.visibility = View.VISIBLE
                binding!!.bottomBar.visibility = View.VISIBLE
                setToolbarMargin(resources.getDimensionPixelSize(R.dimen.browser_toolbar_height))
                browserToolbarView!!.expand()
            }
        }
        // Computed after both branches, so pull-to-refresh is off in full screen and follows the
        // settings otherwise.
        binding!!.swipeRefresh.isEnabled = isSwipeRefreshEnabled(inFullScreen)
    }

    /**
     * Returns the custom tab named by activeSessionId, or the selected tab when the id is null or
     * not a custom tab.
     */
    fun getCurrentTab() = requireComponents.core.store.state.findCustomTabOrSelectedTab(activeSessionId)

    /**
     * With a dynamic toolbar the engine view gets the toolbar height as its dynamic margin,
     * otherwise swipeRefresh is shifted down by [topMargin] so it doesn't overlap the toolbar.
     *
     * @param topMargin the toolbar height.
     */
    fun setToolbarMargin(topMargin: Int) {
        // The dynamic path is taken only when gesturesNavOverlay is off and
        // supportMultipleWindowsNewApp is on; otherwise the engine's dynamic height is zero and
        // the top margin carries the toolbar height.
        val context = requireContext()
        if (!context.settings().gesturesNavOverlay && context.settings().supportMultipleWindowsNewApp) {
            binding!!.engineView.setDynamicToolbarMaxHeight(topMargin)
        } else {
            binding!!.engineView.setDynamicToolbarMaxHeight(0)
            val swipeRefreshParams = binding!!.swipeRefresh.layoutParams as CoordinatorLayout.LayoutParams
            swipeRefreshParams.topMargin = topMargin
        }
    }

    /**
     * Initialize the views of the fragment.
     * @param view the [View] from [onViewCreated]
     */
    fun initializeViews(view: View) {
        // Without a current tab, nothing is initialized and browserInitialized stays false; with
        // one, initializeUI must run before the bottom bar, which needs the interactor.
        val tab = getCurrentTab()
        browserInitialized = if (tab != null) {
            initializeUI(view, tab)
            BrowserBottomBarView(
                requireContext(),
                viewLifecycleOwner,
                requireActivity() as HomeActivity,
                findNavController(),
                requireContext().components.core.store,
                browserToolbarInteractor!!,
                activeSessionId,
                binding!!.bottomBar,
            ) {
                // Like the toolbar's tab action, the bottom bar asks for a thumbnail of the
                // current page.
                thumbnailsFeature.get()?.requestScreenshot()
            }
            true
        } else {
            false
        }
    }

    final override fun onHomePressed(): Boolean {
        // Only picture-in-picture can act on the home button; without that feature, the press is
        // not handled.
        return pipFeature?.onHomePressed() ?: false
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        browserToolbarView?.let { clearToolbar(it) }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Each request code is used by exactly one feature in initializeUI; results with an
        // unknown code are ignored.
        val feature: PermissionsFeature? =
            when (requestCode) {
                REQUEST_CODE_DOWNLOAD_PERMISSIONS -> downloadsFeature.get()
                REQUEST_CODE_PROMPT_PERMISSIONS -> promptFeature.get()
                REQUEST_CODE_APP_PERMISSIONS -> sitePermissionsFeature.get()
                else -> null
            }
        feature?.onPermissionsResult(permissions, grantResults)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id saved here is what onViewStateRestored reads back under the same key.
        outState.putString(CUSTOM_TAB_ID_KEY, activeSessionId)
    }

    /**
     * Get the context menu candidates to be used from the subclass
     *
     * @param context the Context of the subclass calling this method
     * @param dynamicSnackbarContainer the [FrameLayout] to place the snack bar
     */
    abstract fun getContextMenuCandidates(
        context: Context,
        dynamicSnackbarContainer: FrameLayout,
    ): ArrayList<ContextMenuCandidate>

    fun showUnsupportedDownloadToast(context: Context, download: DownloadState) {
        // The extension is taken from the download URL; for example, a URL ending in report.pdf
        // gives pdf, which is put into the message.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(download.url)
        val text = context.getString(
            R.string.mozac_feature_downloads_open_not_supported1,
            fileExtension,
        )
        ToastUtils.getToast().apply {
            setText(text)
            duration = Toast.LENGTH_SHORT
            ToastUtils.showToast(this)
        }
    }

    companion object {
        /**
         * The three codes must stay different, because onRequestPermissionsResult uses them alone
         * to choose which feature gets the result.
         */
        private const val REQUEST_CODE_DOWNLOAD_PERMISSIONS = 1
        private const val REQUEST_CODE_PROMPT_PERMISSIONS = 2
        private const val REQUEST_CODE_APP_PERMISSIONS = 3
        private const val CUSTOM_TAB_ID_KEY = "custom_tab_session_id"
    }
}
