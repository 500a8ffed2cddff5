/*
 * Wraps a row with a check control, a title and a subtitle, built from either of two layouts. One
 * constructor takes a CheckBox and a text subtitle, and the other takes image views for both,
 * which is why checkBox and subtitle are typed as plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CheckableItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final View checkBox;

    public final TextView title;

    public final View subtitle;

    public CheckableItemBinding(ConstraintLayout root, CheckBox checkBox, TextView title, TextView subtitle) {
        this.root = root;
        this.checkBox = checkBox;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
     */
    public final ConstraintLayout getRootLayout() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The subtitle comes before the title here, unlike in the first constructor, so callers must
     * follow this exact signature.
     */
    public CheckableItemBinding(ConstraintLayout root, ImageView checkBox, ImageView subtitle, TextView title) {
        this.root = root;
        this.checkBox = checkBox;
        this.subtitle = subtitle;
        this.title = title;
    }
}
