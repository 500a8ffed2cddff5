package app.shortcuts;

import android.view.View;

/**
 * The add icon of a favorite site row: hands the row's site to the adapter's onItemClick.
 */
public final class FavoriteSiteClickListener implements View.OnClickListener {
    private final FavoriteSitesAdapter adapter;
    private final FavoriteSitesBean item;

    public FavoriteSiteClickListener(FavoriteSitesAdapter adapter, int kind, FavoriteSitesBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onItemClick != null) {
            adapter.onItemClick.invoke(item);
        }
    }
}
