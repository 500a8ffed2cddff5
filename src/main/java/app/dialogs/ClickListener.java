/*
 * Routes a click to one of many actions through a single View.OnClickListener, choosing the action
 * by the integer id given at construction. Each branch casts the stored signer to the type that id
 * expects and then calls that object's callbacks, dismiss methods or listeners. The caller must
 * pair each id with a signer of the matching type, or the click fails with a ClassCastException.
 * Ids 0 to 22 have their own branches, and any other id goes to the credit-card save branch.
 */
package app.dialogs;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.EditText;

import androidx.emoji2.text.m_2;
import androidx.fragment.app.Fragment;

import app.analytics.Analytics2;
import app.download.AppPickerDialog;
import app.download.RenameDownloadDialog;
import app.globals.AppAnalyticsHolder;
import app.library.history.HistoryViewHolder;
import app.library.recent.RecentlyClosedItemListener;
import app.library.recent.RecentlyClosedViewHolder;
import app.news.NewsRefresher;
import app.settings.prefs.AddWidgetsDialog;
import app.ui.binding.HomeBinding;
import app.util2.ViewExtKt;

import c0.t_2;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.components.dialog.CommonDialog;
import com.talvono.browser.oversea.components.dialog.CommonMenuItemDialog;
import com.talvono.browser.oversea.home.HomeFragment;
import com.talvono.browser.oversea.library.history.History;
import com.talvono.browser.oversea.library.history.HistoryEditor;
import com.talvono.browser.oversea.search.qr.QrFragment;
import com.talvono.browser.oversea.settings.WallpaperSettingsFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManageExceptionsPhoneFeatureFragment;
import com.talvono.browser.oversea.tabstray.TabsTrayState;
import com.talvono.browser.oversea.tabstray.browser.SelectionBannerBinding;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import com.talvono.browser.oversea.view.menu.BrowserMenuDialog;

import ef.p_2;

import app.core.o_2;

import java.util.Set;

import mozilla.components.browser.toolbar.edit.EditToolbar;
import mozilla.components.concept.engine.permission.SitePermissions;
import mozilla.components.concept.storage.CreditCardEntry;
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;
import mozilla.components.feature.findinpage.view.FindInPageBar;
import mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment;
import mozilla.components.support.base.facts.Action;

import te.h_2;

public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int id;
    /**
     * Target object of the click, held as Object and cast on each click, so its runtime type must
     * match what the branch for id expects.
     */
    public final Object signer;

    public ClickListener(int id, Object signer) {
        this.id = id;
        this.signer = signer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast happens per click, not in the constructor, so a mismatched id and signer pair
        // only fails when the view is actually clicked.
        switch (this.id) {
            case 0:
                final HomeActivity homeActivity = (HomeActivity) this.signer;
                final int activityDefault = HomeActivity.DEFAULT_VALUE;
                ff.g_2.f(homeActivity, "this$0");
                homeActivity.onBackPressed();
                return;
            case 1:
                SecondaryUserAgreementDialog agreementDialog = (SecondaryUserAgreementDialog) this.signer;
                int agreementInitialState = SecondaryUserAgreementDialog.INITIAL_STATE;
                ff.g_2.f(agreementDialog, "this$0");
                // The positive callback is optional: it runs only when set, but the dialog is
                // dismissed either way.
                ef.a_2<h_2> callback = agreementDialog.onPositive;
                if (callback != null) {
                    callback.invoke();
                }
                agreementDialog.dismiss();
                return;
            case 2:
                CommonDialog commonDialog = (CommonDialog) this.signer;
                int commonDialogNone = CommonDialog.NONE;
                ff.g_2.f(commonDialog, "this$0");
                // The confirm callback runs before dismiss, so it still executes while the dialog
                // is showing.
                commonDialog.onConfirm.invoke();
                commonDialog.dismiss();
                return;
            case 3:
                CommonMenuItemDialog menuItemDialog = (CommonMenuItemDialog) this.signer;
                int menuItemDefaultPosition = CommonMenuItemDialog.DEFAULT_POSITION;
                ff.g_2.f(menuItemDialog, "this$0");
                // The dialog's own item is passed to the callback, so the receiver learns which
                // menu entry was chosen without keeping extra state.
                menuItemDialog.onItemClick.invoke(menuItemDialog.item);
                menuItemDialog.dismiss();
                return;
            case 4:
                o_2 renameDialog = (RenameDownloadDialog) this.signer;
                int renameInitialValue = RenameDownloadDialog.initialValue;
                ff.g_2.f(renameDialog, "this$0");
                // This branch only dismisses the rename dialog and does not read any entered name.
                renameDialog.dismiss();
                return;
            case 5:
                AppPickerDialog appPickerDialog = (AppPickerDialog) this.signer;
                ff.g_2.f(appPickerDialog, "this$0");
                // The dismiss callback is invoked before close, so observers are notified even if
                // close tears the dialog down.
                appPickerDialog.onDismiss.invoke();
                appPickerDialog.close();
                return;
            case 6:
                HomeFragment homeFragment = (HomeFragment) this.signer;
                int homeDefault = HomeFragment.DEFAULT_VALUE;
                ff.g_2.f(homeFragment, "this$0");
                HomeBinding homeBinding = homeFragment.binding;
                ff.g_2.c(homeBinding);
                // Spins the refresh icon one full turn, 0 to 360 degrees, over 1000 ms as visual
                // feedback, whether or not a news fragment is found below.
                ObjectAnimator animator = ObjectAnimator.ofFloat(homeBinding.refreshIcon, "rotation", 0.0f, 360.0f);
                animator.setDuration(1000L);
                animator.start();
                // The news content is looked up by the "NewsFragment" tag among child fragments;
                // refresh happens only if that fragment exists and implements NewsRefresher.
                Fragment newsFragment = homeFragment.getChildFragmentManager().findFragmentByTag("NewsFragment");
                NewsRefresher newsRefresher = newsFragment instanceof NewsRefresher ? (NewsRefresher) newsFragment : null;
                if (newsRefresher != null) {
                    newsRefresher.refresh();
                }
                Analytics2 analytics2 = AppAnalyticsHolder.analytics;
                // Analytics must be set in AppAnalyticsHolder before this click; when it is null
                // the else path ends in a throw and never logs the event.
                if (analytics2 != null) {
                    analytics2.logEvent("home_pull_refresh");
                    return;
                } else {
                    ff.g_2.k("analytics");
                    throw null;
                }
            case 7:
                HistoryEditor historyEditor = (HistoryEditor) this.signer;
                ff.g_2.f(historyEditor, "this$0");
                historyEditor.interactor.onActionClicked();
                return;
            case 8:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) this.signer;
                int historyDefaultPosition = HistoryViewHolder.DEFAULT_POSITION;
                ff.g_2.f(historyViewHolder, "this$0");
                History history = historyViewHolder.history;
                // Nothing happens until the holder has a bound history item; the bound item is
                // then passed on as a selection set.
                if (history != null) {
                    Set selection = t_2.o(history);
                    historyViewHolder.historyInteractor.onItemsClicked(selection);
                    return;
                }
                return;
            case 9:
                RecentlyClosedViewHolder recentlyClosedViewHolder = (RecentlyClosedViewHolder) this.signer;
                int recentlyClosedZeroPosition = RecentlyClosedViewHolder.zeroPosition;
                ff.g_2.f(recentlyClosedViewHolder, "this$0");
                jj.b_2 recentlyClosedItem = recentlyClosedViewHolder.lastItem;
                // Clicks before any item is bound to the holder are ignored; otherwise the last
                // bound item is forwarded through the interactor's delegate.
                if (recentlyClosedItem != null) {
                    RecentlyClosedItemListener interactor = recentlyClosedViewHolder.interactor;
                    interactor.delegate.onItemClicked(recentlyClosedItem);
                    return;
                }
                return;
            case 10:
                QrFragment qrFragment = (QrFragment) this.signer;
                int qrDefault = QrFragment.DEFAULT_VALUE;
                ff.g_2.f(qrFragment, "this$0");
                // Tapping here re-runs the permission check, so the QR scanner can start once the
                // permission is granted.
                qrFragment.checkPermissions();
                return;
            case 11:
                com.google.android.material.bottomsheet.c_2 addWidgetsDialog = (AddWidgetsDialog) this.signer;
                int widgetsType = AddWidgetsDialog.TYPE_WEATHER;
                ff.g_2.f(addWidgetsDialog, "this$0");
                addWidgetsDialog.u();
                return;
            case 12:
                WallpaperSettingsFragment.onConfirmClick((WallpaperSettingsFragment) this.signer);
                return;
            case 13:
                SitePermissionsManageExceptionsPhoneFeatureFragment permissionsFragment = (SitePermissionsManageExceptionsPhoneFeatureFragment) this.signer;
                int exceptionsDefault = SitePermissionsManageExceptionsPhoneFeatureFragment.DEFAULT_VALUE;
                ff.g_2.f(permissionsFragment, "this$0");
                // Sets the site permission for this phone feature to BLOCKED.
                permissionsFragment.updateStatus(SitePermissions.Status.BLOCKED);
                return;
            case 14:
                SelectionBannerBinding bannerBinding = (SelectionBannerBinding) this.signer;
                ff.g_2.f(bannerBinding, "this$0");
                // The selected tabs are read from the store's current state at click time, not
                // cached, so the handler always sees the latest selection.
                bannerBinding.interactor.handleSelection(((TabsTrayState) bannerBinding.store.e).mode.getSelectedTabs());
                return;
            case 15:
                BottomBar bottomBar = (BottomBar) this.signer;
                int bottomBarDefault = BottomBar.DEFAULT_VALUE;
                ff.g_2.f(bottomBar, "this$0");
                BottomBar.BottomBarListener bottomBarListener = bottomBar.listener;
                if (bottomBarListener != null) {
                    // The clicked view is forwarded to the listener; with no listener attached the
                    // back click is dropped.
                    ff.g_2.c(view);
                    bottomBarListener.onBackClick(view);
                    return;
                }
                return;
            case 16:
                BrowserSearchView searchView = (BrowserSearchView) this.signer;
                int searchViewDefault = BrowserSearchView.DEFAULT_VALUE;
                ff.g_2.f(searchView, "this$0");
                EditText editText = (EditText) searchView.binding.searchEditText;
                ff.g_2.e(editText, "searchEditText");
                // The keyboard is hidden before the engine callback runs, so whatever the callback
                // shows is not covered by the soft keyboard.
                ViewExtKt.hideKeyboard(editText);
                ef.a_2<h_2> searchEngineCallback = searchView.onSearchEngineClick;
                if (searchEngineCallback != null) {
                    searchEngineCallback.invoke();
                    return;
                }
                return;
            case 17:
                CommonBottomTipsView.onTipsClick((CommonBottomTipsView) this.signer);
                return;
            case 18:
                BrowserMenuDialog menuDialog = (BrowserMenuDialog) this.signer;
                int menuDefaultIndex = BrowserMenuDialog.DEFAULT_INDEX;
                ff.g_2.f(menuDialog, "this$0");
                // On the home page the menu shows a toast and stays open; elsewhere it notifies
                // the menu listener, if any, and dismisses.
                if (menuDialog.isHome) {
                    menuDialog.showBrowserOnlyToast();
                    return;
                }
                BrowserMenuDialog.MenuClickListener menuClickListener = menuDialog.menuClickListener;
                if (menuClickListener != null) {
                    menuClickListener.onMenuDismissed();
                }
                menuDialog.dismiss();
                return;
            case 19:
                EditToolbar editToolbar = (EditToolbar) this.signer;
                ff.g_2.f(editToolbar, "this$0");
                // Clears the edit toolbar's text field by setting an empty string.
                editToolbar.e.f.setText("");
                return;
            case 20:
                sk.f_2 sheetDialog = (sk.f_2) this.signer;
                int sheetValue = sk.f_2.K;
                ff.g_2.f(sheetDialog, "this$0");
                sheetDialog.J.invoke();
                sheetDialog.w(false, false);
                return;
            case 21:
                DownloadCancelDialogFragment cancelDialog = (DownloadCancelDialogFragment) this.signer;
                int cancelDialogValue = DownloadCancelDialogFragment.S;
                ff.g_2.f(cancelDialog, "this$0");
                p_2 reducer = cancelDialog.I;
                if (reducer != null) {
                    reducer.invoke((String) cancelDialog.L.getValue(), (String) cancelDialog.M.getValue());
                }
                cancelDialog.w(false, false);
                return;
            case 22:
                FindInPageBar findInPageBar = (FindInPageBar) this.signer;
                int findBarValue = FindInPageBar.y;
                ff.g_2.f(findInPageBar, "this$0");
                CharSequence text = findInPageBar.t.getText();
                ff.g_2.e(text, "queryEditText.text");
                // An empty query does nothing; the listener is called only when the find bar holds
                // at least one character.
                if (text.length() > 0) {
                    al.c_2.a_2 listener = findInPageBar.getListener();
                    if (listener != null) {
                        listener.c();
                        return;
                    }
                    return;
                }
                return;
            // Any id outside 0 to 22 lands here, so an unknown id is treated as the credit-card
            // save dialog.
            default:
                CreditCardSaveDialogFragment saveDialog = (CreditCardSaveDialogFragment) this.signer;
                int saveDialogValue = CreditCardSaveDialogFragment.S;
                ff.g_2.f(saveDialog, "this$0");
                ol.o_2 creditCardStore = saveDialog.I;
                if (creditCardStore != null) {
                    String cardNumber = saveDialog.F();
                    String cardExpiry = saveDialog.D();
                    creditCardStore.e((CreditCardEntry) saveDialog.Q.getValue(), cardNumber, cardExpiry);
                }
                saveDialog.w(false, false);
                // The confirm fact is recorded only when the instanceof check passes, and always
                // after the dialog's w call.
                if (saveDialog.R instanceof mk.e_2.a_2) {
                    m_2.p(Action.CONFIRM, "autofill_credit_card_created");
                    return;
                }
                return;
        }
    }
}
