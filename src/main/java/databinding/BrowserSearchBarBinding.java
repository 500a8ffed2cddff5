package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_browser_search, built by BrowserSearchView. The root carries the id search_bar,
 * so searchBar is the root view.
 */
public final class BrowserSearchBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView clearIcon;
    public final View doSearch;
    public final Barrier iconsBarrier;
    public final ConstraintLayout searchBar;
    public final EditText searchEditText;
    public final ImageView searchEngineIcon;
    public final ImageView searchIcon;
    public final ImageView searchMicrophone;
    public final ImageView searchQrScan;
    public final TextView searchText;

    public BrowserSearchBarBinding(ConstraintLayout rootView, ImageView clearIcon, View doSearch, Barrier iconsBarrier,
                                   EditText searchEditText, ImageView searchEngineIcon, ImageView searchIcon,
                                   ImageView searchMicrophone, ImageView searchQrScan, TextView searchText) {
        this.rootView = rootView;
        this.clearIcon = clearIcon;
        this.doSearch = doSearch;
        this.iconsBarrier = iconsBarrier;
        this.searchBar = rootView;
        this.searchEditText = searchEditText;
        this.searchEngineIcon = searchEngineIcon;
        this.searchIcon = searchIcon;
        this.searchMicrophone = searchMicrophone;
        this.searchQrScan = searchQrScan;
        this.searchText = searchText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
