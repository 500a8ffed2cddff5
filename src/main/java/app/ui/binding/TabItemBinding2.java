/*
 * Binds a tab item whose root is a FrameLayout, keeping the nested checkmark binding and the close
 * button. bind looks up twelve child views in a fixed order. Each must exist and have its cast
 * type, but only the checkmark include and the close button are kept. contentLayout receives the
 * same FrameLayout as root. On the first missing ID, bind throws a NullPointerException naming
 * that ID's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selverel.browser.lite.R;

import mozilla.components.browser.tabstray.thumbnail.TabThumbnailView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class TabItemBinding2 implements ViewBinding {


    public final FrameLayout root;

    /**
     * The included checkmark row is held as its own binding, not as a view.
     */
    public final CheckmarkBinding checkboxInclude;

    public final AppCompatImageButton closeButton;

    /**
     * bind passes the root here too, so when the binding comes from bind, root and contentLayout
     * are the same view.
     */
    public final FrameLayout contentLayout;

    /**
     * Stores the given views without any checks; bind is the path that verifies the hierarchy.
     */
    public TabItemBinding2(FrameLayout root, CheckmarkBinding checkboxInclude, AppCompatImageButton closeButton, FrameLayout contentLayout) {
        this.root = root;
        this.checkboxInclude = checkboxInclude;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TabItemBinding2 bind(@NonNull View rootView) {
        // id is advanced before each lookup, so when one returns null, control leaves the block
        // with id naming that view.
        int id;
        missingId:
        {
            id = R.id.checkbox_include;
            View checkboxInclude = ViewBindings.findChildViewById(rootView, R.id.checkbox_include);
            if (checkboxInclude != null) {
                // The include is bound at once, before the remaining eleven lookups, so its nested
                // bind runs even when a later ID is missing.
                CheckmarkBinding bindCheckboxInclude = CheckmarkBinding.bind(checkboxInclude);
                id = R.id.default_tab_thumbnail;
                // Each cast below fixes the class the layout's view must have. A view with the
                // right ID but another class throws ClassCastException rather than the
                // missing-view error.
                ConstraintLayout defaultTabThumbnail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.default_tab_thumbnail);
                if (defaultTabThumbnail != null) {
                    id = R.id.horizonatal_divider;
                    View horizonatalDivider = ViewBindings.findChildViewById(rootView, R.id.horizonatal_divider);
                    if (horizonatalDivider != null) {
                        id = R.id.icon;
                        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
                        if (icon != null) {
                            id = R.id.mozac_browser_tabstray_card;
                            CardView mozacBrowserTabstrayCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.mozac_browser_tabstray_card);
                            if (mozacBrowserTabstrayCard != null) {
                                id = R.id.mozac_browser_tabstray_close;
                                AppCompatImageButton mozacBrowserTabstrayClose = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.mozac_browser_tabstray_close);
                                if (mozacBrowserTabstrayClose != null) {
                                    id = R.id.mozac_browser_tabstray_favicon_icon;
                                    ImageView mozacBrowserTabstrayFaviconIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mozac_browser_tabstray_favicon_icon);
                                    if (mozacBrowserTabstrayFaviconIcon != null) {
                                        id = R.id.mozac_browser_tabstray_thumbnail;
                                        TabThumbnailView mozacBrowserTabstrayThumbnail = (TabThumbnailView) ViewBindings.findChildViewById(rootView, R.id.mozac_browser_tabstray_thumbnail);
                                        if (mozacBrowserTabstrayThumbnail != null) {
                                            id = R.id.mozac_browser_tabstray_title;
                                            TextView mozacBrowserTabstrayTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.mozac_browser_tabstray_title);
                                            if (mozacBrowserTabstrayTitle != null) {
                                                id = R.id.play_pause_button;
                                                ImageButton playPauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.play_pause_button);
                                                if (playPauseButton != null) {
                                                    id = R.id.tab_item;
                                                    ConstraintLayout tabItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.tab_item);
                                                    if (tabItem != null) {
                                                        id = R.id.tv;
                                                        TextView tv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv);
                                                        if (tv != null) {
                                                            // This is reached only when all twelve lookups
                                                            // succeed. The root is cast to FrameLayout and
                                                            // passed twice, once as root and once as
                                                            // contentLayout.
                                                            return new TabItemBinding2((FrameLayout) rootView,bindCheckboxInclude, mozacBrowserTabstrayClose,
                                                                    (FrameLayout)rootView
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tab_item is absent, the ten lookups before it passed, id equals
        // R.id.tab_item, and the message is the prefix followed by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
