/*
 * Holds direct references to the views of a screen with a back button, a card, a title, a tab
 * strip, a menu button, a toolbar, a pager and a divider, so callers can reach them through fields
 * instead of repeated lookups. The constructor only stores what it is given and does no lookup or
 * null check; getRoot returns the root layout passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class BrowserTabsBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageButton backButton;

    public final MaterialCardView tabCard;

    public final ConstraintLayout container;

    public final TextView titleText;

    public final TabLayout tabLayout;

    public final ImageButton menuButton;

    public final ConstraintLayout toolbar;

    public final ViewPager2 pager;

    public final View divider;

    /**
     * Each argument goes into the field of the same name, in declaration order. Passing views out
     * of order silently swaps fields of the same type, such as the two image buttons or the three
     * constraint layouts.
     */
    public BrowserTabsBinding(
            ConstraintLayout root,
            ImageButton backButton,
            MaterialCardView tabCard,
            ConstraintLayout container,
            TextView titleText,
            TabLayout tabLayout,
            ImageButton menuButton,
            ConstraintLayout toolbar,
            ViewPager2 pager,
            View divider
            ) {
        this.root = root;
        this.backButton = backButton;
        this.tabCard = tabCard;
        this.container = container;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.menuButton = menuButton;
        this.toolbar = toolbar;
        this.pager = pager;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
