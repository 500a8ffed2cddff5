package app.tabhistory;

import action.EngineAction;

import androidx.navigation.NavController;

import intrinsics.Intrinsics;

import mozilla.components.feature.session.a_2;

import state.BrowserState;

/**
 * Handles a tapped history entry by dispatching a GoToHistoryIndexAction, either for the given
 * target or for the selected tab.
 */
public final class TabHistoryHandler implements HistoryItemListener {
    public final NavController navController;
    public final a_2.f_2 goToHistoryIndexUseCase;
    public final String targetUrl;

    public TabHistoryHandler(NavController navController, a_2.f_2 goToHistoryIndexUseCase, String targetUrl) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(goToHistoryIndexUseCase, "goToHistoryIndexUseCase");
        this.navController = navController;
        this.goToHistoryIndexUseCase = goToHistoryIndexUseCase;
        this.targetUrl = targetUrl;
    }

    /**
     * The item argument is not read, and the dispatched index is always 0 whichever entry was
     * tapped.
     */
    @Override
    public final void onItemSelected(TabHistoryItem item) {
        String str;
        // This runs before either branch, so it happens even when nothing is dispatched below.
        this.navController.p();
        a_2.f_2 useCase = this.goToHistoryIndexUseCase;
        // An explicit targetUrl takes priority; the selected tab is consulted only when it is
        // null.
        if (this.targetUrl != null) {
            String loadUrl = this.targetUrl;
            useCase.a.a(new EngineAction.GoToHistoryIndexAction(loadUrl, 0));
            return;
        }
        // Without an explicit target, fall back to the currently selected tab.
        str = ((BrowserState) useCase.a.e).selectedTabId;
        // With no target and no selected tab, the method returns without dispatching anything.
        if (str != null) {
            useCase.a.a(new EngineAction.GoToHistoryIndexAction(str, 0));
        }
    }
}
