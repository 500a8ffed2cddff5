package com.talvono.browser.oversea.search.suggestion;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import a0.ViewBindings;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.components.storage.InputHistoryStorage;
import com.talvono.browser.oversea.view.shortcut.ShortcutMode;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

import d8.SearchHandler;

import ff.Intrinsics;

import app.search.SearchListener;

import kotlin.LazyKt;

import mozilla.components.browser.storage.sync.PlacesHistoryStorage;

import te.Lazy;

/**
 * Wires the clipboard, shortcut and keyword history views to the search handler. It starts hidden
 * in private mode.
 */
public final class SuggestionBar {
    public final HomeActivity activity;
    public final ClipboardSuggestionView clipboardView;
    public final SearchListener inputObserver;
    public final SearchKeywordHistoryView keywordHistoryView;
    public final Lazy mObservers$delegate;
    public final ShortcutView shortcutView;
    public final View shortcutDivider;
    public boolean hidden = false;

    public SuggestionBar(
            final HomeActivity activity, final PlacesHistoryStorage historyStorage,
            final InputHistoryStorage inputHistoryStorage, final SearchHandler dependencies,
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
        // The observer collection is only created on first access.
        this.mObservers$delegate = LazyKt.lazy(SuggestionBar$mObservers$2.INSTANCE);
        this.inputObserver = new SearchListener(dependencies);
        clipboardView.setOnClickListener(new SuggestionBar$1(dependencies));
        ShortcutView.setup(
                shortcutView, lifecycleOwner, ShortcutMode.LongPressMode.instance,
                null, activity.getMenuInflater(), 0, 0, false, 116
        );
        ShortcutView.setListeners(
                shortcutView, new SuggestionBar$2(this), new SuggestionBar$3(this),
                new SuggestionBar$4(lifecycleOwner, historyStorage, inputHistoryStorage),
                null, null, 24
        );
        // Recent visits are shown only after the shortcut listeners are attached.
        shortcutView.showRecentVisits(inputHistoryStorage);
        SuggestionBar$5 clickListener = new SuggestionBar$5(this);
        SuggestionBar$6 deleteListener = new SuggestionBar$6(lifecycleOwner, this);
        SuggestionBar$7 clearListener = new SuggestionBar$7(lifecycleOwner, this);
        keywordHistoryView.clickListener = clickListener;
        keywordHistoryView.deleteListener = deleteListener;
        keywordHistoryView.clearListener = clearListener;
        // This coroutine is bound to the given lifecycle owner and is cancelled with it.
        ViewBindings.getLifecycleScope(lifecycleOwner).b(new SuggestionBar$8(this, null));
        // Visibility follows the browsing mode at construction; later mode changes need an
        // explicit setHidden call.
        setHidden(activity.getBrasaZoManager().getMode().isPrivate());
    }

    /**
     * Shortcuts use GONE (8) when hidden and VISIBLE (0) otherwise. The divider shows only when
     * not hidden and at least one shortcut exists. With zero items it stays gone even when the bar
     * is shown.
     */
    public final void setHidden(boolean z) {
        this.hidden = z;
        int i = 8;
        this.shortcutView.setVisibility(z ? 8 : 0);
        View view = this.shortcutDivider;
        if (this.shortcutView.getItemCount() > 0 && !z) {
            i = 0;
        }
        view.setVisibility(i);
        this.keywordHistoryView.updateVisibility(z);
    }
}
