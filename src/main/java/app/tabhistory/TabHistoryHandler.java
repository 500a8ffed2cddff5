/*
 * Handles a picked back/forward entry. It first closes the current navigation destination, then
 * asks the browser store to move a tab's session to that entry's index. The tab is the one whose
 * id is given as targetUrl when that is set, otherwise the selected tab. With neither, only the
 * back-stack pop happens.
 */
package app.tabhistory;

import androidx.navigation.NavController;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.action.EngineAction;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.session.SessionUseCases;

public final class TabHistoryHandler implements HistoryItemListener {
    public final NavController navController;
    public final SessionUseCases.GoToHistoryIndexUseCase goToHistoryIndexUseCase;
    public final String targetUrl;

    public TabHistoryHandler(NavController navController, SessionUseCases.GoToHistoryIndexUseCase goToHistoryIndexUseCase, String targetUrl) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(goToHistoryIndexUseCase, "goToHistoryIndexUseCase");
        this.navController = navController;
        this.goToHistoryIndexUseCase = goToHistoryIndexUseCase;
        this.targetUrl = targetUrl;
    }

    /**
     * The tapped item's index is the entry the session goes to.
     */
    @Override
    public final void onItemSelected(TabHistoryItem item) {
        String str;
        // Popped before any dispatch, so the destination closes even when no tab is found below.
        this.navController.popBackStack();
        // The use case's store: the app's one, which the use case acts on.
        BrowserStore store = BrowserExtensionsKt.getComponents(this.navController.getContext()).getCore().getStore();
        // targetUrl is passed as the action's tab id and takes priority over the selected tab.
        if (this.targetUrl != null) {
            String loadUrl = this.targetUrl;
            store.dispatch(new EngineAction.GoToHistoryIndexAction(loadUrl, item.getIndex()));
            return;
        }
        // Without an explicit target, fall back to the currently selected tab.
        str = ((BrowserState) store.getState()).getSelectedTabId();
        // With no selected tab, no action is dispatched.
        if (str != null) {
            store.dispatch(new EngineAction.GoToHistoryIndexAction(str, item.getIndex()));
        }
    }
}
