/*
 * Binds one of three history-related layouts. Each constructor fixes kind at 0, 1 or 2, and kind
 * decides the class getRoot casts the container to. Because the layouts hold different widgets,
 * the fields are typed loosely: emptyNav may be a TextView, a nested RecentlyClosedTabsBinding or
 * an ImageView, and callers must cast it according to kind. The static bind looks up the children
 * of a LinearLayout root by ID, builds only the kind 1 variant, and throws with the resource name
 * of the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.google.android.material.card.MaterialCardView;
import com.selverel.browser.lite.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class HistoryItemBinding implements ViewBinding {
    // Set by each constructor; decides the type of the root view.
    public final int kind;
    public final ViewGroup container;

    public final View divider;

    public final TextView headerTitle;

    public final View historyLayout;

    /**
     * This is typed as Object because kind 1 stores a nested binding here rather than a view.
     */
    public final Object emptyNav;

    public final View spacer;

    /**
     * Kind 0: the container is the root ConstraintLayout and spacer holds a RecyclerView. The
     * argument order differs from the field order, so match each argument by name when calling.
     */
    public HistoryItemBinding(TextView headerTitle, TextView divider, TextView historyLayout, TextView emptyNav, ConstraintLayout container, RecyclerView spacer) {
        this.kind = 0;
        this.container = container;
        this.headerTitle = headerTitle;
        this.divider = divider;
        this.historyLayout = historyLayout;
        this.spacer = spacer;
        this.emptyNav = emptyNav;
    }

    /**
     * Kind 1 is the variant bind produces. Here divider receives the bottom spacer view and spacer
     * receives the top spacer view.
     */
    public HistoryItemBinding(LinearLayout container, View divider, TextView headerTitle, LibrarySiteItemView historyLayout, RecentlyClosedTabsBinding emptyNav, View spacer) {
        this.kind = 1;
        this.container = (ViewGroup) container;
        this.divider = divider;
        this.headerTitle = headerTitle;
        this.historyLayout = historyLayout;
        this.emptyNav = emptyNav;
        this.spacer = spacer;
    }

    /**
     * Kind 2: the card is the root, divider is a TextView and the other view slots hold image
     * views.
     */
    public HistoryItemBinding(MaterialCardView container, ImageView historyLayout, TextView headerTitle, ImageView emptyNav, TextView divider, ImageView spacer) {
        this.kind = 2;
        this.container = (ViewGroup) container;
        this.historyLayout = historyLayout;
        this.headerTitle = headerTitle;
        this.emptyNav = emptyNav;
        this.divider = divider;
        this.spacer = spacer;
    }

    @Override
    public View getRoot() {
        // kind is final and the constructors set it only to 0, 1 or 2, so the RelativeLayout
        // default branch is not reached.
        switch (kind) {
            case 0:
                return (ConstraintLayout) container;
            case 1:
                return (LinearLayout) container;
            case 2:
                return (MaterialCardView) container;
            default:
                return (RelativeLayout) container;
        }
    }

    @NonNull
    public static HistoryItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup. When a lookup returns null, control leaves the labelled
        // block with id still naming the view that was not found.
        int id;
        missingId:
        {
            id = R.id.bottom_spacer;
            View bottomSpacer = ViewBindings.findChildViewById(rootView, R.id.bottom_spacer);
            if (bottomSpacer != null) {
                id = R.id.header_title;
                TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.header_title);
                if (headerTitle != null) {
                    id = R.id.history_layout;
                    LibrarySiteItemView historyLayout = (LibrarySiteItemView) ViewBindings.findChildViewById(rootView, R.id.history_layout);
                    if (historyLayout != null) {
                        id = R.id.recently_closed_nav_empty;
                        View recentlyClosedNavEmpty = ViewBindings.findChildViewById(rootView, R.id.recently_closed_nav_empty);
                        if (recentlyClosedNavEmpty != null) {
                            // The included view is bound into its own binding before top_spacer is
                            // looked up. That nested bind therefore runs even if top_spacer then
                            // turns out to be missing.
                            RecentlyClosedTabsBinding bindRecentlyClosedNavEmpty = RecentlyClosedTabsBinding.bind(recentlyClosedNavEmpty);
                            id = R.id.top_spacer;
                            View topSpacer = ViewBindings.findChildViewById(rootView, R.id.top_spacer);
                            if (topSpacer != null) {
                                // The cast assumes the root is a LinearLayout. Any other root
                                // class throws ClassCastException here, but only after every
                                // lookup has succeeded.
                                return new HistoryItemBinding((LinearLayout)rootView, bottomSpacer, headerTitle, historyLayout, bindRecentlyClosedNavEmpty,
                                        topSpacer);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a null lookup. For example, if header_title is missing, id is
        // still R.id.header_title and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
