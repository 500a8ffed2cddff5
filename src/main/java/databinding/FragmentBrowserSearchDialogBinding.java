package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.search.browserawesomebar.BrowserAwesomeBarWrapper;
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

/**
 * Binding of fragment_browser_search_dialog, built by BrowserSearchDialogFragment.
 */
public final class FragmentBrowserSearchDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BrowserAwesomeBarWrapper awesomeBar;
    public final ClipboardSuggestionView clipboardSuggestion;
    public final View divider;
    public final NestedScrollView nestedScroll;
    public final Group privateModeGroup;
    public final ShortcutView recentVisits;
    public final SearchKeywordHistoryView searchKeyword;
    public final BrowserSearchView searchView;

    public FragmentBrowserSearchDialogBinding(ConstraintLayout rootView, BrowserAwesomeBarWrapper awesomeBar,
                                              ClipboardSuggestionView clipboardSuggestion, View divider,
                                              NestedScrollView nestedScroll, Group privateModeGroup,
                                              ShortcutView recentVisits, SearchKeywordHistoryView searchKeyword,
                                              BrowserSearchView searchView) {
        this.rootView = rootView;
        this.awesomeBar = awesomeBar;
        this.clipboardSuggestion = clipboardSuggestion;
        this.divider = divider;
        this.nestedScroll = nestedScroll;
        this.privateModeGroup = privateModeGroup;
        this.recentVisits = recentVisits;
        this.searchKeyword = searchKeyword;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
