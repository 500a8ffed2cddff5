package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_wallpaper_settings: the wallpaper carousel and its confirm button (lock icon and text).
 */
public final class DialogMenuBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout confirmLayout;
    public final ImageView lockIcon;
    public final RecyclerView recyclerView;
    public final TextView text;

    public DialogMenuBinding(ConstraintLayout root, ConstraintLayout confirmLayout, ImageView lockIcon,
                             RecyclerView recyclerView, TextView text) {
        this.root = root;
        this.confirmLayout = confirmLayout;
        this.lockIcon = lockIcon;
        this.recyclerView = recyclerView;
        this.text = text;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
