/*
 * Browser screen for a tab that an external app opened. It builds on the base browser UI by adding
 * a refresh/stop toolbar button and stopping URL taps from entering edit mode. It also swaps the
 * regular bottom bar for a back/forward bar, whose buttons follow the tab's history through a
 * store subscription that lasts as long as the view. A back press first tries to remove the custom
 * tab and close its task, and falls back to the base handling. Long-press menus add an
 * open-in-external-app entry to the default candidates.
 */
package com.talvono.browser.oversea.customtabs

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.browser.BrowserSnackbarDelegate
import com.talvono.browser.oversea.components.toolbar.ToolbarAction
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.view.ExternalAppBrowserBottomBar
import com.selverel.browser.lite.R
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.feature.app.links.AppLinksUseCases
import mozilla.components.feature.contextmenu.ContextMenuCandidate
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifAnyChanged
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.state.SessionState

class ExternalAppBrowserFragment : BaseBrowserFragment() {

    override fun initializeUI(view: View, tab: SessionState) {
        super.initializeUI(view, tab)
        // Despite its name, url holds the active session id, which the store lookup below uses.
        // Without an id, only the base UI is set up.
        val url = activeSessionId ?: return
        val refreshIcon = requireContext().let { context ->
            val refreshDrawable = AppCompatResources.getDrawable(context, R.drawable.mozac_ic_refresh)!!
            val refreshText = context.getString(R.string.browser_menu_refresh)
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.textPrimary, typedValue, true)
            // The tint passed on is the resource id that the theme attribute resolves to, not a
            // colour value.
            val refreshTint = typedValue.resourceId
            val stopDrawable = AppCompatResources.getDrawable(context, R.drawable.mozac_ic_stop)!!
            val stopText = context.getString(R.string.browser_menu_stop)
            // The state lambda is true only when a tab exists and is not loading, which shows
            // refresh. A missing tab gives false and shows stop, but a tap then still sends a
            // normal Reload, because isLoading is false. A long press always reloads while
            // bypassing the cache.
            BrowserToolbar.TwoStateButton(
                refreshDrawable,
                refreshText,
                stopDrawable,
                stopText,
                fun() = getCurrentTab()?.content?.loading == false,
                refreshTint,
                disableInSecondaryState = false,
                longClickListener = {
                    browserToolbarInteractor!!.onMenuItemTapped(ToolbarAction.Reload(bypassCache = true))
                },
                listener = {
                    val isLoading = getCurrentTab()?.content?.loading == true
                    browserToolbarInteractor!!.onMenuItemTapped(
                        if (isLoading) ToolbarAction.Stop else ToolbarAction.Reload(bypassCache = false)
                    )
                }
            )
        }

        browserToolbarView!!.view.display.addBrowserAction(refreshIcon)
        // Returning false keeps the toolbar out of edit mode when the URL is tapped.
        browserToolbarView!!.view.display.onUrlClicked = { false }
        binding!!.bottomBar.isVisible = false
        binding!!.externalAppBrowserBottomBar.isVisible = true
        binding!!.externalAppBrowserBottomBar.setListener(object :
            ExternalAppBrowserBottomBar.ExternalAppBrowserBottomBarListener {
            override fun onBackClick(view: View) {
                browserToolbarInteractor!!.onMenuItemTapped(ToolbarAction.Back(bypassHistory = false))
            }

            override fun onForwardClick(view: View) {
                browserToolbarInteractor!!.onMenuItemTapped(ToolbarAction.Forward(bypassHistory = false))
            }
        })
        // The collection is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        // States without the tab are dropped, and a value passes only when the title or URL
        // differs from the last one. Back/forward enablement is therefore refreshed on those
        // changes.
        requireContext().components.core.store.flowScoped(viewLifecycleOwner) { flow ->
            flow.mapNotNull { it.findTabOrCustomTab(url) }
                .ifAnyChanged {
                    arrayOf(
                        it.content.title,
                        it.content.url
                    )
                }
                .collect { state ->
                    (binding!!.externalAppBrowserBottomBar.binding.backButton as ImageView).isEnabled =
                        state.content.canGoBack
                    (binding!!.externalAppBrowserBottomBar.binding.forwardButton as ImageView).isEnabled =
                        state.content.canGoForward
                }
        }
    }

    override fun onBackPressed(): Boolean {
        var popped = false
        activeSessionId?.let {
            val customTabsUseCases = requireContext().components.useCases.customTabsUseCases
            // remove returns true only if the custom tab existed. In that case the activity's
            // whole task is finished and removed from recents.
            if (customTabsUseCases.remove(it)) {
                activity?.finishAndRemoveTask()
                popped = true
            }
        }
        // The base back handling runs only when no custom tab was removed, for example when there
        // is no session id.
        if (popped.not()) {
            popped = super.onBackPressed()
        }
        return popped
    }

    override fun getContextMenuCandidates(
        context: Context,
        parent: FrameLayout
    ): ArrayList<ContextMenuCandidate> {
        // The launch lambda always returns true.
        val appLinksUseCases = AppLinksUseCases(requireContext(), { true })
        val baseFragmentContextMenuCandidates = ContextMenuCandidate.defaultCandidates(
            context,
            context.components.useCases.tabsUseCases,
            context.components.useCases.contextMenuUseCases,
            parent,
            BrowserSnackbarDelegate(parent)
        )
        val baseContextMenuCandidates =
            ContextMenuCandidate.createOpenInExternalAppCandidate(requireContext(), appLinksUseCases)
        // The default candidates come first, followed by the open-in-external-app candidate.
        return ArrayList(baseFragmentContextMenuCandidates + baseContextMenuCandidates)
    }
}
