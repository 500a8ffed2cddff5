package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of a suggestion row with a kind icon, the site's icon, a title and a url
 * (item_bookmarks_storage_suggestion is kind 0).
 */
public final class SuggestionItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView bookmarksIcon;
    public final ShapeableImageView icon;
    public final TextView title;
    public final TextView url;
    public final int kind;
    // item_favorite_sites (kind 1) names the same slots add icon and favicon image.
    public final ImageView addIcon;
    public final ShapeableImageView faviconImage;

    public SuggestionItemBinding(ConstraintLayout root, ImageView bookmarksIcon, ShapeableImageView icon,
                                 TextView title, TextView url, int kind) {
        this.root = root;
        this.bookmarksIcon = bookmarksIcon;
        this.icon = icon;
        this.title = title;
        this.url = url;
        this.kind = kind;
        this.addIcon = bookmarksIcon;
        this.faviconImage = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
