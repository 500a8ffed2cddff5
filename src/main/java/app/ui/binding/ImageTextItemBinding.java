/*
 * Holds the root, icon and label of an image-and-text item so callers can use fields instead of
 * lookups. getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView icon;

    public final TextView label;

    // variant is accepted but not stored.
    public ImageTextItemBinding(ConstraintLayout root, ImageView icon, TextView label, int variant) {
        // Each view is stored exactly as passed, with no lookup or null check.
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }


}
