/*
 * Binds a recently-closed-tabs header made of an icon, a description and a header text inside a
 * root layout. bind finds these three by ID and builds the binding with kind 4, passing the root
 * ConstraintLayout as both root and container. getRoot casts root to LinearLayout for kind 0 and
 * otherwise calls instantiateLayout, whose every branch casts root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selverel.browser.lite.R;


public final class RecentlyClosedTabsBinding implements ViewBinding {
    public final ViewGroup root;
    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;
    public final View icon;
    public final View container;
    public final View description;
    public final View header;

    /**
     * kind is stored as given; kind 0 needs a LinearLayout root and every other kind a
     * ConstraintLayout root.
     */
    public RecentlyClosedTabsBinding(ViewGroup root, View icon, View container, View description, View header, int kind) {
        this.kind = kind;
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.description = description;
        this.header = header;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return instantiateLayout();
            case 2:
                return instantiateLayout();
            case 3:
                return instantiateLayout();
            default:
                return instantiateLayout();
        }
    }

    public final ConstraintLayout instantiateLayout() {
        switch (kind) {
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Children are checked in the order icon, description, header, and the first missing one is
     * named in a NullPointerException.
     */
    public static RecentlyClosedTabsBinding bind(View view) {
        int i;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            // This cast runs right after the icon is found, so a root of another class throws
            // ClassCastException before the text views are checked.
            ConstraintLayout layout = (ConstraintLayout) view;
            TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.recently_closed_tabs_description);
            if (description != null) {
                TextView header = (TextView) ViewBindings.findChildViewById(view, R.id.recently_closed_tabs_header);
                if (header != null) {
                    // Kind 4 falls to the default branches, so getRoot returns root as a
                    // ConstraintLayout.
                    return new RecentlyClosedTabsBinding(layout, icon, layout, description, header, 4);
                }
                i = R.id.recently_closed_tabs_header;
            } else {
                i = R.id.recently_closed_tabs_description;
            }
        } else {
            i = R.id.icon;
        }
        // For example, a missing header gives a message ending in id/recently_closed_tabs_header.
        final String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
