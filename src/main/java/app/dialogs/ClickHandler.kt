/*
 * Routes clicks from many unrelated widgets through one listener, choosing the response by the
 * integer `action` fixed at construction. Each branch casts `target` to the one type that action
 * expects and runs that type's response, so an action paired with the wrong target throws
 * `ClassCastException` on the first click. Dialog branches mostly run the callback first and close
 * the dialog last, so the callback still sees the open dialog's state. Actions 0 to 23 are listed;
 * every other value is handled as a `LoginSelectBar`.
 */
package app.dialogs

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RadioButton
import androidx.emoji2.text.m_2
import app.confirm.ConfirmDialog
import app.download.DownloadBanner
import app.download.RenameDownloadDialog
import app.history.HistoryMetadataGroup
import app.redirect.RedirectDialog
import app.settings.prefs.AddWidgetsDialog
import app.settings.prefs.NewVersionUpdateDialog
import app.tabhistory.SiteItemViewHolder
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.appwidget.BrowserAppWidget
import com.talvono.browser.oversea.components.dialog.CommonDialog
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment
import com.talvono.browser.oversea.library.history.HistorySearchDialogFragment
import com.talvono.browser.oversea.login.LoginFragment
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView
import com.talvono.browser.oversea.settings.SupportUtils
import com.talvono.browser.oversea.tabstray.SelectionBannerInteractor
import com.talvono.browser.oversea.tabstray.browser.SelectionBannerBinding
import com.talvono.browser.oversea.utils.AppWidgetUtils
import com.talvono.browser.oversea.view.BottomBar
import com.talvono.browser.oversea.view.ExternalAppBrowserBottomBar
import com.talvono.browser.oversea.view.menu.BrowserMenuDialog
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding.SnackbarBinding
import mk.k_2
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment
import mozilla.components.feature.findinpage.view.FindInPageBar
import mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment
import mozilla.components.feature.prompts.dialog.SaveLoginDialogFragment
import mozilla.components.feature.prompts.login.LoginSelectBar

/**
 * Holds no state beyond the action/target pair, so one instance serves one view.
 */
class ClickHandler(
    val action: Int,
    val target: Any
) : View.OnClickListener {
    /**
     * `v` may be null here, but branches 15 and 16 need a non-null view because they pass `v!!`
     * on.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> (target as SecondaryUserAgreementDialog).apply {
                // With no `onNegative` set, nothing runs, yet the dialog still closes.
                onNegative?.invoke()
                dismiss()
            }
            1 -> (target as CommonDialog).apply {
                positiveClickListener()
                dismiss()
            }
            2 -> (target as BrowserStartDownloadDialogFragment).apply {
                // The input is trimmed before it is passed, so " a.pdf " arrives as "a.pdf"; an
                // empty field is passed as an empty string.
                onFilenameChanged?.invoke(binding.input.text.toString().trim())
                u()
            }
            3 -> (target as DownloadBanner).apply {
                // The banner layout is hidden before `onDismiss()` runs.
                with(binding.layout) {
                    visibility = View.GONE
                }
                onDismiss()
            }
            4 -> (target as RenameDownloadDialog).apply {
                var retNewFileName = (binding.input as TextInputEditText).text.toString().trim()
                // A field of only spaces trims to blank, so the hint text is used as the name
                // instead.
                if (retNewFileName.isBlank()) {
                    retNewFileName = (binding.input as TextInputEditText).hint.toString().trim()
                }
                onConfirm?.invoke(retNewFileName)
                dismiss()
            }
            // Opens the help URL in a new tab; the cast requires the fragment to be hosted by
            // `HomeActivity`.
            5 -> (target as HistorySearchDialogFragment).apply {
                (activity as HomeActivity).openToBrowserAndLoad(
                    searchTermOrURL = SupportUtils.getHelpUrl(),
                    newTab = true,
                    from = BrowserDirection.FromHistorySearchDialog
                )
            }
            6 -> (target as HistoryMetadataGroup).apply {
                // A null `metadata` makes the click do nothing; otherwise the single item is
                // wrapped in a one-element set.
                metadata?.let {
                    store.onItemsClicked(setOf(it))
                }
            }
            7 -> LoginFragment.onViewClicked(target as LoginFragment)
            8 -> (target as ClipboardSuggestionView).apply {
                // Toggles, so a second click restores the previous expanded state.
                expandClipboardUrl = !expandClipboardUrl
                updateClipboardView()
            }
            9 -> (target as SearchKeywordHistoryView).apply {
                // Always sets edit mode rather than toggling it.
                isEdit = true
                updateEditState()
            }
            10 -> (target as AddWidgetsDialog).apply {
                // Widget pinning needs API 26 (O); on older devices only `u()` runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val appWidgetUtils = AppWidgetUtils.factory.getInstance((requireContext().applicationContext) as BrowserApplication)
                    val appWidgetManager = appWidgetUtils.appWidgetManager
                    val application = appWidgetUtils.application
                    val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(application, BrowserAppWidget::class.java))
                    // Only offer to pin the widget when none is placed yet
                    if (appWidgetIds.isEmpty() && appWidgetUtils.appWidgetManager.isRequestPinAppWidgetSupported) {
                        val provider = ComponentName(application, BrowserAppWidget::class.java)
                        // `FLAG_IMMUTABLE` is required for `PendingIntent`s on Android 12 and
                        // later.
                        val successCallback = PendingIntent.getBroadcast(application, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
                        appWidgetUtils.appWidgetManager.requestPinAppWidget(provider, null, successCallback)
                    }
                }
                // Runs whether or not a pin request was made.
                u()
            }
            11 -> (target as NewVersionUpdateDialog).apply {
                v()
            }
            // Only checks the radio button; any follow-up relies on that button's own listeners.
            12 -> (target as SnackbarBinding).apply {
                (browserActionButton as RadioButton).isChecked = true
            }
            13 -> (target as SiteItemViewHolder).apply {
                interactor.onItemClicked(item)
            }
            14 -> (target as SelectionBannerBinding).apply {
                with(variant) {
                    this.dispatch(SelectionBannerInteractor.CloseTypePrivateTabsTray)
                }
            }
            15 -> (target as BottomBar).apply {
                // The same button acts as forward while forward navigation is possible, and opens
                // the menu otherwise.
                if (canGoForward) {
                    listener?.onForwardClick(v!!)
                } else {
                    listener?.onMenuClick(v!!)
                }
            }
            16 -> (target as ExternalAppBrowserBottomBar).apply {
                listener?.onBackClick(v!!)
            }
            17 -> (target as BrowserMenuDialog).apply {
                // Listeners are told about the menu before the dialog is dismissed.
                menuClickListener?.onMenuShown()
                dismiss()
            }
            18 -> (target as RedirectDialog).apply {
                onConfirm()
                w(false, false)
            }
            19 -> (target as ConfirmDialog).apply {
                onConfirm()
                w(false, false)
            }
            20 -> (target as DownloadCancelDialogFragment).apply {
                J?.invoke()
                w(false, false)
            }
            21 -> (target as FindInPageBar).apply {
                clear()
                listener?.b()
            }
            22 -> (target as CreditCardSaveDialogFragment).apply {
                I?.b(null, F(), D())
                w(false, false)
            }
            23 -> (target as SaveLoginDialogFragment).apply {
                // With no `I` set, nothing is saved, yet the next two steps still run.
                I?.let { delegate ->
                    val guid = F()
                    val entryPackageName = D()
                    delegate.e(
                        k_2(
                            Q.value, R.value, S.value,
                            U.getValue(this, SaveLoginDialogFragment.Y[0]),
                            V.getValue(this, SaveLoginDialogFragment.Y[1])
                        ),
                        guid,
                        entryPackageName
                    )
                }
                m_2.q("save")
                w(false, false)
            }
            else -> (target as LoginSelectBar).apply {
                // Catches every unlisted action, including negative numbers and numbers above 23.
                listener?.b()
            }
        }
    }
}
