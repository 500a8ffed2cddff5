/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. onClick switches on
 * the id fixed at construction, casts the stored object to the type that branch expects, and then
 * runs that object's callback, dismissal, navigation or state change. The listener holds no
 * mutable state, so every change happens on the target object. Most branches first check the
 * target with Intrinsics and call optional function fields only when they are set, so a missing
 * callback turns that part of the click into a no-op.
 */
package app.ui2;

import app.textfield.ClearableInput;
import app.textfield.PasswordToggleHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.download.DownloadRenameController;
import app.download.RenameDownloadDialog;
import app.downloads.DownloadItemCallbacks;
import app.library.history.HistoryViewHolder;
import app.library.recent.RecentlyClosedTabsHolder;
import app.search.suggestion.SearchSuggestionAdapter;
import app.settings.prefs.PostNotificationsPermissionDialog;
import app.settings.prefs.SetDefaultBrowserHintDialog;
import app.ui.views.SimpleSnackbar;
import app.util2.FragmentExtKt;

import com.talvono.browser.oversea.components.dialog.CommonMenuItemDialog;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.home.HomeFragment;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.settings.WallpaperDialogFragment;
import com.talvono.browser.oversea.settings.deletebrowsingdata.DeleteBrowsingDataItem;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManageExceptionsPhoneFeatureFragment;
import com.talvono.browser.oversea.shortcut.CreateShortcutFragment;
import com.talvono.browser.oversea.tabstray.FloatingActionButtonBinding;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import com.google.android.material.textfield.TextInputEditText;
import com.selverel.browser.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.sheet.ExpandableSheet;

import app.session.MediaSessionController;
import app.session.SessionArgs;

import java.util.Set;

import app.navigation.NavigationDirection;

import mozilla.components.concept.awesomebar.AwesomeBar;
import mozilla.components.concept.engine.mediasession.MediaSession;
import mozilla.components.feature.contextmenu.ContextMenuFragment;

import app.media.MediaControls;

// Shared click handler; $id selects the action and $unique holds its target.
public final class ClickListener implements View.OnClickListener {
    /**
     * Values 0 to 24 and 26 to 28 each have a case. Any other value, 25 included, falls to the
     * default branch, which then requires $unique to be an AppCompatTextView.
     */
    public final int $id;
    /**
     * Stored as Object and cast inside onClick, so a target that does not match its id fails with
     * ClassCastException only when the view is clicked, not at construction.
     */
    public final Object $unique;

    /**
     * Nothing here checks that id and unique belong together; the only check on the pairing is the
     * casts in onClick.
     */
    public ClickListener(int id, Object unique) {
        this.$id = id;
        this.$unique = unique;
    }

    /**
     * Each case ends in break, so exactly one action runs per click. The view argument is used
     * only by the tab counter branch.
     */
    @Override
    public final void onClick(View view) {
        switch ($id) {
            case 0: {
                // Invokes the banner's optional dismiss callback. The banner is not hidden here,
                // so removing it is left to that callback.
                InfoBanner infoBanner = ((InfoBanner) $unique);
                Intrinsics.checkNotNullParameter(infoBanner, "this$0");
                Function0<Unit> onDismissClick = infoBanner.onDismissClick;
                if (onDismissClick != null) {
                    onDismissClick.invoke();
                }
                break;
            }
            case 1: {
                SimpleSnackbar simpleSnackbar = ((SimpleSnackbar) $unique);
                SimpleSnackbar.Companion companion = SimpleSnackbar.Companion;
                Intrinsics.checkNotNullParameter(simpleSnackbar, "$this_apply");
                // The flag is set before dismiss runs, so anything that dismiss triggers already
                // sees the snackbar as dismissed.
                simpleSnackbar.dismissed = true;
                simpleSnackbar.dismiss(3);
                break;
            }
            case 2:
                // The static helper on the dialog does all the work; only the cast happens here.
                CommonMenuItemDialog.handleClick((CommonMenuItemDialog) $unique);
                break;
            case 3: {
                BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = ((BrowserStartDownloadDialogFragment) $unique);
                int defaultValue = BrowserStartDownloadDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(browserStartDownloadDialogFragment, "this$0");
                // The positive callback, if set, runs before the dialog is dismissed. A null
                // callback still lets the dismissal happen.
                Function0<Unit> onPositiveClick = browserStartDownloadDialogFragment.onPositiveClick;
                if (onPositiveClick != null) {
                    onPositiveClick.invoke();
                }
                browserStartDownloadDialogFragment.dismiss();
                break;
            }
            case 4: {
                DownloadRenameController downloadRenameController = ((DownloadRenameController) $unique);
                Intrinsics.checkNotNullParameter(downloadRenameController, "this$0");
                // Confirms with the item's current name, then hides the target view (8 is
                // View.GONE), and only afterwards runs onDismiss, so onDismiss sees the view
                // already gone.
                String name = downloadRenameController.item.name;
                downloadRenameController.onConfirm.invoke(name);
                downloadRenameController.target.getView().setVisibility(8);
                downloadRenameController.onDismiss.invoke();
                break;
            }
            case 5: {
                RenameDownloadDialog renameDownloadDialog = ((RenameDownloadDialog) $unique);
                int initialValue = RenameDownloadDialog.initialValue;
                Intrinsics.checkNotNullParameter(renameDownloadDialog, "this$0");
                ((TextInputEditText) renameDownloadDialog.binding.editText).setText("");
                break;
            }
            case 6: {
                HomeFragment homeFragment = ((HomeFragment) $unique);
                int noFlags = HomeFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Uses the global action to the home settings destination; FragmentExtKt.navigate
                // also receives the home fragment's destination id.
                FragmentExtKt.navigate(homeFragment, R.id.homeFragment, new NavigationDirection(R.id.action_global_homeSettingsFragment));
                break;
            }
            case 7: {
                BrowserDownloadFragment browserDownloadFragment = ((BrowserDownloadFragment) $unique);
                int zeroValue = BrowserDownloadFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(browserDownloadFragment, "this$0");
                DownloadItemCallbacks downloadItemCallbacks = browserDownloadFragment.downloadInteractor;
                // downloadInteractor acts as a late-initialized property, so a click before it is
                // assigned throws UninitializedPropertyAccessException rather than a plain
                // NullPointerException.
                if (downloadItemCallbacks == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("downloadInteractor");
                    throw null;
                }
                // All currently selected ids are deleted in one call, and an empty selection is
                // passed through unchanged.
                Set<String> selectedItems = browserDownloadFragment.displayMode.getSelectedIds();
                Intrinsics.checkNotNullParameter(selectedItems, "ids");
                downloadItemCallbacks.actions.delete(selectedItems);
                break;
            }
            case 8: {
                HistoryViewHolder historyViewHolder = ((HistoryViewHolder) $unique);
                int defaultPosition = HistoryViewHolder.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(historyViewHolder, "this$0");
                // The holder forwards the click to its interactor with no position or item
                // arguments.
                historyViewHolder.historyInteractor.onDeleteSelected();
                break;
            }
            case 9: {
                RecentlyClosedTabsHolder recentlyClosedTabsHolder = ((RecentlyClosedTabsHolder) $unique);
                Intrinsics.checkNotNullParameter(recentlyClosedTabsHolder, "this$0");
                // Reaches through the interactor to its store and calls handleClick there.
                recentlyClosedTabsHolder.interactor.store.handleClick();
                break;
            }
            case 10:
                ScreenshotFragment.saveCurrentPage((ScreenshotFragment)(ScreenshotFragment) $unique);
                break;
            case 11: {
                AwesomeBar.Suggestion suggestion = ((AwesomeBar.Suggestion) $unique);
                int viewType = SearchSuggestionAdapter.SearchSuggestionViewHolder.viewType;
                Intrinsics.checkNotNullParameter(suggestion, "$item");
                // Runs whatever function the suggestion's j field holds; when it is null the click
                // does nothing.
                Function0<Unit> onClick = suggestion.j;
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
            case 12: {
                ClipboardSuggestionView clipboardSuggestionView = ((ClipboardSuggestionView) $unique);
                int defaultValue = ClipboardSuggestionView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(clipboardSuggestionView, "this$0");
                // The query is cleared before onSelected fires, so the receiver gets the clipboard
                // text while the view's query is already empty.
                clipboardSuggestionView.setQuery("");
                Function1 onSelected = clipboardSuggestionView.onSelected;
                if (onSelected != null) {
                    onSelected.invoke(clipboardSuggestionView.clipboardText);
                    break;
                }
                break;
            }
            case 13: {
                SearchKeywordHistoryView searchKeywordHistoryView = ((SearchKeywordHistoryView) $unique);
                int defaultValue = SearchKeywordHistoryView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(searchKeywordHistoryView, "this$0");
                // The collapsed state is set first, so refresh runs with isExpanded already false.
                searchKeywordHistoryView.isExpanded = false;
                searchKeywordHistoryView.refresh();
                break;
            }
            case 14: {
                PostNotificationsPermissionDialog postNotificationsPermissionDialog = ((PostNotificationsPermissionDialog) $unique);
                int defaultType = PostNotificationsPermissionDialog.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(postNotificationsPermissionDialog, "this$0");
                // An empty bundle serves as the result, so only its key carries information.
                Bundle bundle = new Bundle(0);
                FragmentManager fragmentManager = postNotificationsPermissionDialog.getParentFragmentManager();
                // Delivers the result by hand. If fragmentManager.l has an entry for the key and
                // the state read from its b.b() is at least STARTED, f gets the bundle now. With
                // no entry, or a state below STARTED, the bundle is put into fragmentManager.k
                // under the same key.
                FragmentManager.l_2 fragmentResultListener = fragmentManager.l.get("post_notification_permission");
                if (fragmentResultListener != null) {
                    Lifecycle.State state = Lifecycle.State.STARTED;
                    if (fragmentResultListener.b.b().compareTo(state) >= 0) {
                        fragmentResultListener.f(bundle, "post_notification_permission");
                    } else {
                        fragmentManager.k.put("post_notification_permission", bundle);
                    }
                } else {
                    fragmentManager.k.put("post_notification_permission", bundle);
                }
                // Level 2 is Log.VERBOSE, so this line is written only when verbose logging is
                // enabled for the FragmentManager tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Setting fragment result with key post_notification_permission and result "+ bundle);
                }
                // The dialog is dismissed only after the result has been delivered or stored.
                postNotificationsPermissionDialog.dismissDialog();
                break;
            }
            case 15: {
                SetDefaultBrowserHintDialog setDefaultBrowserHintDialog = ((SetDefaultBrowserHintDialog) $unique);
                int defaultType = SetDefaultBrowserHintDialog.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(setDefaultBrowserHintDialog, "this$0");
                // Closes the hint with no other action.
                setDefaultBrowserHintDialog.dismiss();
                break;
            }
            case 16:
                WallpaperDialogFragment.handleClick((WallpaperDialogFragment) $unique);
                break;
            case 17: {
                DeleteBrowsingDataItem deleteBrowsingDataItem = ((DeleteBrowsingDataItem) $unique);
                int defaultValue = DeleteBrowsingDataItem.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(deleteBrowsingDataItem, "this$0");
                CheckBox checkBox = (CheckBox) deleteBrowsingDataItem.binding.checkBox;
                // Inverts the checkbox state, so checked becomes unchecked and unchecked becomes
                // checked; any checked-change listener on the box fires just as it does for a
                // direct tap.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            }
            case 18: {
                SitePermissionsManageExceptionsPhoneFeatureFragment sitePermissionsManageExceptionsPhoneFeatureFragment = ((SitePermissionsManageExceptionsPhoneFeatureFragment) $unique);
                int defaultValue = SitePermissionsManageExceptionsPhoneFeatureFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(sitePermissionsManageExceptionsPhoneFeatureFragment, "this$0");
                // Builds an intent for the system app-details settings screen of this app.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package name travels as a package: URI on every API level.
                intent.setData(Uri.fromParts("package", sitePermissionsManageExceptionsPhoneFeatureFragment.requireContext().getPackageName(), null));
                try {
                    // resolveActivity returns null when no activity can handle the intent, and
                    // then nothing starts. Exceptions raised inside the try are printed rather
                    // than rethrown.
                    if (intent.resolveActivity(sitePermissionsManageExceptionsPhoneFeatureFragment.requireContext().getPackageManager()) != null) {
                        sitePermissionsManageExceptionsPhoneFeatureFragment.startActivity(intent);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            case 19:
                // The static helper on the fragment does all the work.
                CreateShortcutFragment.submitShortcut((CreateShortcutFragment)(CreateShortcutFragment) $unique);
                break;
            case 20: {
                FloatingActionButtonBinding floatingActionButtonBinding = ((FloatingActionButtonBinding) $unique);
                Intrinsics.checkNotNullParameter(floatingActionButtonBinding, "this$0");
                // Only shows the floating action button; nothing hides it in this branch.
                floatingActionButtonBinding.button.show();
                break;
            }
            case 21: {
                SessionArgs sessionArgs = ((SessionArgs) $unique);
                int defaultValue = MediaControls.DEFAULT_VALUE;
                // playbackState stays null when sessionArgs or its media session is absent.
                MediaSession.PlaybackState playbackState = null;
                if (sessionArgs != null) {
                    MediaSessionController mediaSession = sessionArgs.getMediaSession();
                    if (mediaSession != null) {
                        playbackState = mediaSession.playbackState;
                    }
                }
                // A missing session or state maps to -1. Only states that map to 1 (playing, which
                // pauses) or 2 (paused, which plays) are valid for the play/pause button.
                int mapState = playbackState == null ? -1 : MediaControls.PlaybackStateMap.$SwitchMap$mozilla$components$concept$engine$mediasession$MediaSession$PlaybackState[playbackState.ordinal()];
                // Getting past this check means mapState is 1 or 2, which needs a non-null
                // playbackState, so sessionArgs and its session were both non-null above.
                if (mapState != 1 && mapState != 2) {
                    throw new AssertionError("Play/Pause button clicked without play/pause state.");
                }
                if (mapState == 1) {
                    sessionArgs.getMediaSession().pause();
                } else {
                    sessionArgs.getMediaSession().play();
                }
                break;
            }
            case 22: {
                BottomBar bottomBar = ((BottomBar) $unique);
                int defaultValue = BottomBar.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(bottomBar, "this$0");
                BottomBar.BottomBarListener bottomBarListener = bottomBar.listener;
                if (bottomBarListener != null) {
                    // The listener receives the clicked view itself, and checkNotNull throws if
                    // the click arrives with a null view.
                    Intrinsics.checkNotNull(view);
                    bottomBarListener.onTabCounterClick(view);
                    break;
                }
                break;
            }
            case 23: {
                BrowserSearchView browserSearchView = ((BrowserSearchView) $unique);
                int defaultValue = BrowserSearchView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(browserSearchView, "this$0");
                // Starts the search; all further work happens inside performSearch.
                browserSearchView.performSearch();
                break;
            }
            case 24:
                CommonBottomTipsView.onButtonClick((CommonBottomTipsView)(CommonBottomTipsView) $unique);
                break;
            case 26: {
                ClearableInput clearableInput = ((ClearableInput) $unique);
                // Without an editText the click is ignored and refresh is not called. With one,
                // the text is cleared in place through its Editable, and refresh runs even when
                // getText() returned null.
                if (clearableInput.editText != null) {
                    Editable editable = clearableInput.editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    clearableInput.refresh();
                    break;
                }
                break;
            }
            case 27: {
                PasswordToggleHelper passwordToggleHelper = ((PasswordToggleHelper) $unique);
                TextView passwordField = passwordToggleHelper.passwordField;
                if (passwordField != null) {
                    // getSelectionEnd returns -1 when there is no selection. The value is read
                    // before the transformation changes and restored afterwards only when it is 0
                    // or more, so the cursor keeps its place.
                    int selectionEnd = passwordField.getSelectionEnd();
                    TextView currentField = passwordToggleHelper.passwordField;
                    // A masked field (PasswordTransformationMethod) becomes plain text by passing
                    // null; any other transformation, including none, becomes masked.
                    if (currentField != null && currentField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordToggleHelper.passwordField.setTransformationMethod(null);
                    } else {
                        passwordToggleHelper.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleHelper.passwordField.setSelection(selectionEnd);
                    }
                    // refresh runs after the new transformation is set, so it sees the toggled
                    // state.
                    passwordToggleHelper.refresh();
                    break;
                }
                break;
            }
            case 28: {
                ExpandableSheet expandableSheet = ((ExpandableSheet) $unique);
                int defaultValue = ExpandableSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(expandableSheet, "this$0");
                // onDismiss, if set, runs before the sheet is dismissed.
                Function0<Unit> onDismiss = expandableSheet.onDismiss;
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                expandableSheet.dismissSheet();
                break;
            }
            default:
                AppCompatTextView appCompatTextView = (AppCompatTextView)(AppCompatTextView) $unique;
                int contextMenuValue = ContextMenuFragment.R;
                // Every id without its own case lands here and sets the text view's line limit to
                // 15.
                appCompatTextView.setMaxLines(15);
                break;
        }
    }
}
