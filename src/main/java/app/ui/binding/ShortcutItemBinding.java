package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** Binding of item_shortcut, built by ShortcutAdapter. */
public final class ShortcutItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView actionIcon;
    public final ImageView addIcon;
    public final FrameLayout faviconCard;
    public final FrameLayout moreCard;
    public final ShapeableImageView shortcutImage;
    public final TextView title;
    public final ShapeableImageView topSiteImage;

    public ShortcutItemBinding(ConstraintLayout root, ImageView actionIcon, ImageView addIcon, FrameLayout faviconCard,
                               FrameLayout moreCard, ShapeableImageView shortcutImage, TextView title,
                               ShapeableImageView topSiteImage) {
        this.root = root;
        this.actionIcon = actionIcon;
        this.addIcon = addIcon;
        this.faviconCard = faviconCard;
        this.moreCard = moreCard;
        this.shortcutImage = shortcutImage;
        this.title = title;
        this.topSiteImage = topSiteImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
