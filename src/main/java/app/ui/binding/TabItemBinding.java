/*
 * Binds tab-style rows from four layouts that share slots named checkmark, favicon, icon,
 * overflowMenu, title and url. Each constructor fixes kind and fills those slots with its own
 * views, so the view types differ by kind; favicon, for example, may hold a ShapeableImageView,
 * ImageView, ConstraintLayout or FrameLayout. getRoot returns root as a FrameLayout for kind 0 and
 * otherwise returns it through instantiateLayout as a ConstraintLayout. bind produces only kind 2.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.selverel.browser.lite.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TabItemBinding implements ViewBinding {
    public final ViewGroup root;
    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;
    public final ImageView checkmark;
    public final View favicon;
    public final View icon;
    public final View overflowMenu;
    public final TextView title;
    public final TextView url;

    /**
     * Kind 2, built by bind: each argument goes to the slot of the same name.
     */
    public TabItemBinding(ConstraintLayout root, ImageView checkmark, ShapeableImageView favicon, ImageSwitcher icon, ImageButton overflowMenu, TextView title, TextView url) {
        this.kind = 2;
        this.root = root;
        this.checkmark = checkmark;
        this.favicon = favicon;
        this.icon = icon;
        this.overflowMenu = overflowMenu;
        this.title = title;
        this.url = url;
    }

    /**
     * Kind 1: a progress indicator fills the icon slot and a plain ImageView fills overflowMenu.
     */
    public TabItemBinding(ConstraintLayout root, ImageView checkmark, TextView title, TextView url, ImageView favicon, CircularProgressIndicator icon, ImageView overflowMenu) {
        this.kind = 1;
        this.root = root;
        this.checkmark = checkmark;
        this.title = title;
        this.url = url;
        this.favicon = favicon;
        this.icon = icon;
        this.overflowMenu = overflowMenu;
    }

    /**
     * Kind 3: favicon holds a ConstraintLayout, and icon and overflowMenu hold TextViews.
     */
    public TabItemBinding(ConstraintLayout root, TextView title, ImageView checkmark, ConstraintLayout favicon, TextView url, TextView icon, TextView overflowMenu) {
        this.kind = 3;
        this.root = root;
        this.title = title;
        this.checkmark = checkmark;
        this.favicon = favicon;
        this.url = url;
        this.icon = icon;
        this.overflowMenu = overflowMenu;
    }

    /**
     * Kind 0 is the only constructor with a FrameLayout root, matching the FrameLayout cast
     * getRoot uses for kind 0; overflowMenu holds an edit text here.
     */
    public TabItemBinding(FrameLayout root, TextView title, TextView url, FrameLayout favicon, TextView icon, ImageView checkmark, AppCompatEditText overflowMenu) {
        this.kind = 0;
        this.root = root;
        this.title = title;
        this.url = url;
        this.favicon = favicon;
        this.icon = icon;
        this.checkmark = checkmark;
        this.overflowMenu = overflowMenu;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return (FrameLayout) root;
            case 1:
                return instantiateLayout();
            case 2:
                return instantiateLayout();
            default:
                return instantiateLayout();
        }
    }

    /**
     * Every branch does the same cast, so any kind other than 0 needs a ConstraintLayout root or
     * this throws ClassCastException.
     */
    public final ConstraintLayout instantiateLayout() {
        switch (kind) {
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Lookups run in the order checkmark, favicon, icon, overflow_menu, title, url, and the first
     * one missing is named in a NullPointerException.
     */
    public static TabItemBinding bind(View view) {
        int i;
        ImageView checkmark = (ImageView) ViewBindings.findChildViewById(view, R.id.checkmark);
        if (checkmark != null) {
            ShapeableImageView favicon = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.favicon);
            if (favicon != null) {
                ImageSwitcher icon = (ImageSwitcher) ViewBindings.findChildViewById(view, R.id.icon);
                if (icon != null) {
                    ImageButton overflowMenu = (ImageButton) ViewBindings.findChildViewById(view, R.id.overflow_menu);
                    if (overflowMenu != null) {
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            TextView url = (TextView) ViewBindings.findChildViewById(view, R.id.url);
                            if (url != null) {
                                // The root is cast to ConstraintLayout only after all six lookups
                                // succeed, so a wrong root class shows up as ClassCastException,
                                // not as a missing view.
                                return new TabItemBinding((ConstraintLayout) view, checkmark, favicon, icon, overflowMenu, title, url);
                            }
                            i = R.id.url;
                        } else {
                            i = R.id.title;
                        }
                    } else {
                        i = R.id.overflow_menu;
                    }
                } else {
                    i = R.id.icon;
                }
            } else {
                i = R.id.favicon;
            }
        } else {
            i = R.id.checkmark;
        }
        // For example, a missing overflow menu gives a message ending in id/overflow_menu.
        final String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
