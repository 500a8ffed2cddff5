package databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.base.view.HintView;

/**
 * Binding of fragment_favorite_sites, built by FavoriteSitesFragment: the bookmarks list and the
 * hint shown when there are none.
 */
public final class FavoriteSitesBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final HintView hintView;
    public final RecyclerView recyclerView;

    public FavoriteSitesBinding(NestedScrollView rootView, HintView hintView, RecyclerView recyclerView, int kind) {
        this.rootView = rootView;
        this.hintView = hintView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
