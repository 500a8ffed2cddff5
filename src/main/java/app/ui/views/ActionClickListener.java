/*
 * Routes a view click to one of eight behaviors, chosen by the action code given at construction,
 * with target and argument cast to the types that behavior expects. Codes 0 to 6 cover a snackbar
 * callback, a download start, a download prompt, a search-suggestions hint, a suggestion item, the
 * tabs tray menu and a tab selection; any other code deletes a shortcut. All three fields are
 * final, so one listener instance always performs the same action.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;

import app.download.DownloadPrompt;
import app.search.SearchSuggestionAdapter;
import app.tabs2.TabsTrayActions;
import app.tabstray.adapter.MenuAnchor;
import app.ui.binding.BrowserTabsBinding;

import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.talvono.browser.oversea.library.bookmarks.BookmarkSearchDialogFragment;
import com.talvono.browser.oversea.tabstray.MenuIntegration;
import com.talvono.browser.oversea.tabstray.TabsTrayFragment;
import com.talvono.browser.oversea.tabstray.TabsTrayMenu;
import com.talvono.browser.oversea.tabstray.TabsTrayStore;
import com.talvono.browser.oversea.utils.Settings;
import com.talvono.browser.oversea.view.shortcut.ShortcutAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import app.util2.FragmentExtKt;

import functions.Callback;
import functions.ParameterCallback;

import mozilla.components.browser.menu.BrowserMenu;
import mozilla.components.browser.state.state.content.DownloadState;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.downloads.AbstractFetchDownloadService;

import shortcut.ui.ShortcutBean;

import tabdetail.TabDetailFragment;

import tabmodel.Tab;

import ui.MenuBuilder;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public ActionClickListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Each code expects a fixed pairing of target and argument types; a mismatched pairing
        // throws ClassCastException only when the view is clicked, not at construction.
        int kind = action;
        Object arg = argument;
        Object owner = target;
        switch (kind) {
            case 0:
                Callback callback = (Callback) owner;
                BrowserSnackbar snackbar = (BrowserSnackbar) arg;
                // The callback runs before the snackbar is called with 3, the same order that
                // showAction in BrowserSnackbar uses for its action button.
                callback.invoke();
                snackbar.b(3);
                return;
            case 1:
                BrowserStartDownloadDialogFragment.onDownloadClicked((BrowserStartDownloadDialogFragment) owner, (String) arg);
                return;
            case 2:
                MaterialButton button = (MaterialButton) owner;
                DownloadPrompt prompt = (DownloadPrompt) arg;
                Context applicationContext = button.getContext().getApplicationContext();
                DownloadState downloadState = prompt.downloadState;
                // When this check on the app context and download state returns false, the state
                // goes to onUnhandledDownload; either way, the prompt's root view is then hidden
                // and onDismiss runs.
                if (!AbstractFetchDownloadService.a_2.c(applicationContext, downloadState)) {
                    prompt.onUnhandledDownload.invoke(downloadState);
                }
                prompt.binding.getRoot().setVisibility(View.GONE);
                prompt.onDismiss.invoke();
                return;
            case 3:
                View hintView = (View) owner;
                BookmarkSearchDialogFragment bookmarkFragment = (BookmarkSearchDialogFragment) arg;
                // ViewStubInflateListener passes the whole inflated stub as target, so this hides
                // the entire hint, then switches search suggestions off and marks their onboarding
                // finished in one step.
                hintView.setVisibility(View.GONE);
                Context context = bookmarkFragment.requireContext();
                Settings settings = BrowserExtensionsKt.getSettings(context);
                settings.setShowSearchSuggestions(false);
                settings.markSearchSuggestionsOnboardingFinished();
                return;
            case 4:
                SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) owner;
                InputHistoryEntity item = (InputHistoryEntity) arg;
                // Outside clipboardMode, or when itemClickListener is null, the click does
                // nothing.
                if (adapter.clipboardMode) {
                    ParameterCallback listener = adapter.itemClickListener;
                    if (listener != null) listener.invoke(item);
                    return;
                }
                return;
            case 5:
                TabsTrayFragment tabsFragment = (TabsTrayFragment) owner;
                TabsTrayActions navigationInteractor = (TabsTrayActions) arg;
                Context requireContext = tabsFragment.requireContext();
                BrowserStore store = FragmentExtKt.getAnalytics(tabsFragment).getCore().getStore();
                TabsTrayStore tabsTrayStore = tabsFragment.getTabsTrayStore();
                BrowserTabsBinding browserTabsBinding = tabsFragment.tabsTrayBinding;
                TabLayout tabsTrayTabs = browserTabsBinding.tabLayout;
                // A new MenuIntegration is built on every click from the fragment's context,
                // browser store, tray store and tab layout; its menu is then built and shown
                // anchored to the clicked view.
                BrowserMenu menu = ((MenuBuilder) ((TabsTrayMenu) new MenuIntegration(requireContext, store, tabsTrayStore, tabsTrayTabs, navigationInteractor).menu.getValue()).menuBuilder.getValue()).build(requireContext);
                MenuAnchor.show(menu, view);
                return;
            case 6:
                TabDetailFragment tabDetail = (TabDetailFragment) owner;
                Tab tab = (Tab) arg;
                tabDetail.getInteractor().onTabSelected(tab, tabDetail.selectionSource);
                return;
            default:
                // Any code not listed above, including values above 6 or below 0, lands here; a
                // null deleteListener makes the click a no-op.
                ShortcutAdapter shortcutAdapter = (ShortcutAdapter) owner;
                ShortcutBean shortcut = (ShortcutBean) arg;
                ParameterCallback deleteListener = shortcutAdapter.deleteListener;
                if (deleteListener != null) {
                    deleteListener.invoke(shortcut);
                    return;
                }
                return;
        }
    }
}
