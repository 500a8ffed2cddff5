/*
 * Connects the search screen's suggestion views to the search interactor and to history storage.
 * Clipboard clicks submit through the interactor. The shortcut view gets its listeners and recent
 * visits. The keyword history view gets click, delete and clear handlers, and its contents are
 * loaded in a coroutine on the given lifecycle scope. After setup, the views start hidden or shown
 * by browsing mode, and setHidden later toggles the shortcut view, its divider and the keyword
 * history together.
 */
package com.talvono.browser.oversea.search.suggestion;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.components.storage.InputHistoryStorage;
import com.talvono.browser.oversea.view.shortcut.ShortcutMode;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

import com.talvono.browser.oversea.search.BrowserSearchInteractor;

import app.search.SearchListener;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import mozilla.components.browser.storage.sync.PlacesHistoryStorage;

public final class SuggestionBar {
    public final HomeActivity activity;
    public final ClipboardSuggestionView clipboardView;
    public final SearchListener inputObserver;
    public final SearchKeywordHistoryView keywordHistoryView;
    /**
     * Created on first call to getObservers by ObserverListProvider.INSTANCE, and the same list is
     * returned on every later call.
     */
    public final Lazy mObservers$delegate;
    public final ShortcutView shortcutView;
    public final View shortcutDivider;
    /**
     * Holds the value last passed to setHidden. The constructor always sets it from the browsing
     * mode.
     */
    public boolean hidden = false;

    public SuggestionBar(
            final HomeActivity activity, final PlacesHistoryStorage historyStorage,
            final InputHistoryStorage inputHistoryStorage, final BrowserSearchInteractor dependencies,
            LifecycleOwner lifecycleOwner, ClipboardSuggestionView clipboardView, ShortcutView shortcutView,
            View shortcutDivider, SearchKeywordHistoryView keywordHistoryView
    ) {
        Intrinsics.checkNotNullParameter(historyStorage, "historyStorage");
        Intrinsics.checkNotNullParameter(inputHistoryStorage, "inputHistoryStorage");
        this.activity = activity;
        this.clipboardView = clipboardView;
        this.shortcutView = shortcutView;
        this.shortcutDivider = shortcutDivider;
        this.keywordHistoryView = keywordHistoryView;
        this.mObservers$delegate = LazyKt.lazy(ObserverListProvider.INSTANCE);
        this.inputObserver = new SearchListener(dependencies);
        // Clipboard suggestion taps go straight to the interactor through SearchSubmitHandler.
        clipboardView.setOnClickListener(new SearchSubmitHandler(dependencies));
        shortcutView.setup(
                lifecycleOwner, ShortcutMode.LongPressMode.instance,
                null, activity.getMenuInflater(), 2, 5, false
        );
        shortcutView.setListeners(
                new SuggestionDividerUpdater(this), new SuggestionClickHandler(this),
                new ShortcutVisitRecorder(lifecycleOwner, historyStorage, inputHistoryStorage),
                null, null
        );
        // Fills the shortcut view from the input history storage; the visit recorder above writes
        // to both storages.
        shortcutView.showRecentVisits(inputHistoryStorage);
        SearchWordHistoryClickHandler clickListener = new SearchWordHistoryClickHandler(this);
        InputHistoryItemHandler deleteListener = new InputHistoryItemHandler(lifecycleOwner, this);
        ClearInputHistoryHandler clearListener = new ClearInputHistoryHandler(lifecycleOwner, this);
        keywordHistoryView.setClickListener(clickListener);
        keywordHistoryView.setDeleteListener(deleteListener);
        keywordHistoryView.setClearListener(clearListener);
        // Runs in the lifecycle scope of the given owner, so loading is cancelled if that
        // lifecycle is destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> KeywordHistoryLoaderKt.loadKeywordHistory(this, continuation));
        // Called after every view is wired, so private mode hides the shortcut view, divider and
        // keyword history from the start.
        setHidden(activity.getBrowsingModeManager().getMode().isPrivate());
    }

    /**
     * The lifecycle observers the dialog attaches to its view.
     */
    public final List<LifecycleObserver> getObservers() {
        // Unchecked cast of the lazily created list.
        return (List<LifecycleObserver>) this.mObservers$delegate.getValue();
    }

    public final void setHidden(boolean z) {
        this.hidden = z;
        // Android visibility values: 8 is GONE and 0 is VISIBLE.
        int i = 8;
        this.shortcutView.setVisibility(z ? 8 : 0);
        View view = this.shortcutDivider;
        // The divider shows only when the bar is not hidden and the shortcut view has at least one
        // item. With zero items it stays GONE even when the bar is shown.
        if (this.shortcutView.getItemCount() > 0 && !z) {
            i = 0;
        }
        view.setVisibility(i);
        // The keyword history view gets the flag and decides its own visibility.
        this.keywordHistoryView.updateVisibility(z);
    }
}
