package app.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Process
import android.view.View
import app.menu.BrowserMenuHelper
import app.menu.MenuController
import app.prompts.ConfirmDialogFragment
import app.redirect.RedirectDialog
import app.settings.prefs.NewVersionUpdateDialog
import app.settings.prefs.PostNotificationsPermissionDialog
import app.settings.prefs.SetDefaultBrowserHintDialog
import app.sheets.ActionSheet
import app.shortcuts.AddShortcutDialog
import app.ui2.InfoBanner
import app.util2.DefaultBrowserHelper
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.UserAgreementUpdateDialogFragment
import com.talvono.browser.oversea.library.bookmarks.BookmarkSearchDialogFragment
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment
import com.talvono.browser.oversea.screenshot.ScreenshotFragment
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView
import com.talvono.browser.oversea.settings.PlainWebActivity
import com.talvono.browser.oversea.settings.SupportUtils
import com.talvono.browser.oversea.settings.WallpaperDialogFragment
import com.talvono.browser.oversea.settings.deletebrowsingdata.DeleteBrowsingDataFragment
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsExceptionsFragment
import com.talvono.browser.oversea.shortcut.CreateShortcutFragment
import com.talvono.browser.oversea.tabstray.FloatingActionButtonBinding
import com.talvono.browser.oversea.tabstray.browser.SelectionBannerBinding
import com.talvono.browser.oversea.tabstray.browser.SelectionMenuIntegration
import com.talvono.browser.oversea.view.BottomBar
import com.talvono.browser.oversea.view.BrowserSearchView
import com.talvono.browser.oversea.view.ExternalAppBrowserBottomBar
import com.talvono.browser.oversea.view.menu.BrowserMenuDialog
import mozilla.components.browser.menu.BrowserMenu
import mozilla.components.browser.toolbar.display.OriginView
import mozilla.components.concept.menu.Orientation
import mozilla.components.concept.toolbar.Toolbar
import mozilla.components.feature.findinpage.view.FindInPageBar

/**
 * Click listener that runs the action selected by [kind] on the captured [target].
 *
 * @property kind selects which action runs.
 * @property target the object the action works on.
 */
class ClickDispatchListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(it: View?) {
        // Each kind expects its own target type, so a mismatched pair throws ClassCastException
        // here. Kinds 0 to 28 have their own branches, and every other value falls to the last
        // branch, which expects a FindInPageBar.
        when (kind) {
            // Finishes the hosting activity and then ends the app's own process, which it finds by
            // the current pid.
            0 -> (target as UserAgreementUpdateDialogFragment).let { fragment ->
                fragment.requireActivity().finish()
                Process.killProcess(Process.myPid())
                fragment.dismissDialog()
            }
            // The action callback is optional. The banner's root view is set to GONE either way,
            // so it also gives up its space in the layout.
            1 -> (target as InfoBanner).let { banner ->
                banner.onActionClick?.invoke()
                banner.binding.root.visibility = View.GONE
            }
            2 -> (target as AddShortcutDialog).let { dialog ->
                dialog.dismiss()
            }
            // The menu is anchored to the clicked view and opens downward, so this kind needs a
            // non-null view.
            3 -> (target as MenuController).let { menuController ->
                menuController.show(it!!, Orientation.DOWN)
            }
            // Needs the fragment to be hosted by a HomeActivity, because the cast to that type
            // would fail otherwise.
            4 -> (target as BookmarkSearchDialogFragment).let { fragment ->
                (fragment.activity as HomeActivity).openInBrowser(
                    SupportUtils.getHelpUrl(), true, BrowserDirection.FromBookmarkSearchDialog)
            }
            5 -> run {
                // This cast is written as a statement, so Kotlin smart-casts target for the rest
                // of the block.
                target as BrowserDownloadFragment
                // Deselect everything when all items are selected, otherwise select all of them.
                if (target.selectionHolder.selectedItems.size == target.getDownloadAdapter().items.size) {
                    // For example, with 3 of 3 items selected every item is deselected, while with
                    // 2 of 3 all 3 get a select call, even the ones already selected.
                    target.getDownloadAdapter().items.forEach { item ->
                        target.downloadInteractor.actions.deselect(item.id)
                    }
                } else {
                    target.getDownloadAdapter().items.forEach { item ->
                        target.downloadInteractor.actions.select(item.id)
                    }
                }
            }
            6 -> (target as ScreenshotFragment).let { fragment ->
                fragment.onBackPressed()
            }
            7 -> (target as ClipboardSuggestionView).let { suggestionView ->
                suggestionView.updateClipboardText("")
            }
            8 -> (target as SearchKeywordHistoryView).let { historyView ->
                historyView.onClearClick?.invoke()
            }
            9 -> (target as NewVersionUpdateDialog).let { dialog ->
                try {
                    // The URI holds the package name of the dialog's own context.
                    val uri: Uri = Uri.parse("vendorstore://details?id=${dialog.requireContext().packageName}")
                    // Any failure in parsing, building or launching the intent is swallowed, for
                    // example when no activity handles ACTION_VIEW.
                    val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
                    dialog.requireContext().startActivity(intent)
                } catch (e: Throwable) {
                }
                // The dialog is dismissed whether or not the launch worked.
                dialog.dismissDialog()
            }
            10 -> (target as PlainWebActivity).let { activity ->
                activity.finish()
            }
            11 -> (target as PostNotificationsPermissionDialog).let { dialog ->
                dialog.u()
            }
            12 -> (target as SetDefaultBrowserHintDialog).let { dialog ->
                DefaultBrowserHelper.openDefaultBrowserSettings(dialog.activity)
                dialog.dismiss()
            }
            13 -> (target as WallpaperDialogFragment).let { dialog ->
                dialog.u()
            }
            // This kind and the next hand the fragment to a handleClick defined on its own class.
            14 -> DeleteBrowsingDataFragment.handleClick(target as DeleteBrowsingDataFragment)
            15 -> SitePermissionsExceptionsFragment.handleClick(target as SitePermissionsExceptionsFragment)
            16 -> (target as CreateShortcutFragment).let { fragment ->
                fragment.w(false, false)
            }
            17 -> (target as FloatingActionButtonBinding).let { binding ->
                binding.interactor.onFabClicked()
            }
            // The target is a plain lambda. It gets the clicked view, which may be null, and this
            // is the cast the unchecked suppression above covers.
            18 -> (target as (View?) -> Unit).let { listener ->
                listener.invoke(it)
            }
            // A new SelectionMenuIntegration is built from the binding's context, store and two
            // interactors on every click. Its menu is then built and shown anchored to the clicked
            // view.
            19 -> (target as SelectionBannerBinding).let { binding ->
                val menu: BrowserMenu = SelectionMenuIntegration(
                    binding.context, binding.store, binding.browserInteractor, binding.tabsTrayInteractor
                ).selectionMenu.menuBuilder.a(binding.context)
                BrowserMenuHelper.show(menu, it!!)
            }
            // If listener is null, the safe call skips the whole call, so it!! is never evaluated.
            // A null view only throws when a listener is set.
            20 -> (target as BottomBar).let { bar ->
                bar.listener?.onHomeClick(it!!)
            }
            21 -> (target as BrowserSearchView).let { searchView ->
                searchView.onQrScanClick?.invoke()
            }
            // Same rule as the bottom bar above: the view must be non-null only when a listener is
            // present.
            22 -> (target as ExternalAppBrowserBottomBar).let { bar ->
                bar.listener?.onForwardClick(it!!)
            }
            23 -> (target as BrowserMenuDialog).let { dialog ->
                dialog.dismiss()
            }
            24 -> (target as ActionSheet).close()
            // The confirm callback runs first, if set, and the dialog is dismissed after it either
            // way.
            25 -> (target as ConfirmDialogFragment).let { dialog ->
                dialog.onConfirm?.invoke()
                dialog.dismissDialog()
            }
            26 -> run {
                target as OriginView
                // The toolbar call only happens when f returns true.
                if (target.f.invoke()) {
                    Toolbar.c_2.a(target.toolbar)
                }
            }
            27 -> (target as Toolbar.b_2).let { action ->
                action.i.invoke()
            }
            28 -> (target as RedirectDialog).let { dialog ->
                dialog.onContinueClick.invoke()
                dialog.closeDialog(false, false)
            }
            else -> (target as FindInPageBar).let { bar ->
                if (bar.queryEditText.text.isNotEmpty()) {
                    // Reached only when the query field has text and a listener is set. An empty
                    // query does nothing.
                    bar.listener?.e()
                }
            }
        }
    }
}
