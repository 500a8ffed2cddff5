/*
 * Binds one of three layouts that share a ConstraintLayout root. The constructor chosen fixes kind
 * at 0, 1 or 2. Because the layouts hold different widgets, the fields are typed as View or
 * Object, and the same field holds a different widget per kind; content, for instance, is an
 * awesome bar wrapper, a nested CheckmarkBinding or an image view. getRoot returns root whatever
 * the kind. bind looks up the children of a tab item layout by ID, builds only the kind 1 variant,
 * and throws with the name of the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvono.browser.oversea.library.bookmarks.awesomebar.AwesomeBarWrapper;
import com.selverel.browser.lite.R;

import mozilla.components.browser.tabstray.thumbnail.TabThumbnailView;
import mozilla.components.browser.toolbar.BrowserToolbar;

import androidx.viewbinding.ViewBinding;

import util.ViewUtils;

public final class SearchBarBinding implements ViewBinding {
    // Set by each constructor; all variants share the same root.
    public final int kind;
    public final ConstraintLayout root;

    /**
     * This is typed as Object because kind 1 stores a nested binding rather than a view, so
     * callers must cast it according to kind.
     */
    public final Object content;

    public final ImageView icon;

    public final View headerView;

    public final View closeButton;

    public final View thumbnail;

    public final View title;

    public final View searchInput;

    public final View toolbar;

    /**
     * Kind 0: barrier is accepted but not kept, and title receives a ViewStub.
     */
    public SearchBarBinding(
            ConstraintLayout root,
            AwesomeBarWrapper content,
            ImageView icon,
            View headerView,
            View closeButton,
            Barrier barrier,
            ViewStub title,
            View thumbnail,
            ConstraintLayout searchInput,
            BrowserToolbar toolbar
    ) {
        this.kind = 0;
        this.root = root;
        this.content = content;
        this.icon = icon;
        this.headerView = headerView;
        this.closeButton = closeButton;
        this.title = title;
        this.thumbnail = thumbnail;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
    }

    // titleView is accepted but not stored.
    public SearchBarBinding(
            ConstraintLayout root,
            CheckmarkBinding content,
            ImageView icon,
            CardView headerView,
            AppCompatImageButton closeButton,
            TabThumbnailView thumbnail,
            TextView titleView,
            TextView title,
            ImageButton toolbar,
            ConstraintLayout searchInput
    ) {
        // Kind 1 puts the text view passed as title into title and the image button into toolbar.
        this.kind = 1;
        this.root = root;
        this.content = content;
        this.icon = icon;
        this.headerView = headerView;
        this.closeButton = closeButton;
        this.thumbnail = thumbnail;
        this.title = title;
        this.toolbar = toolbar;
        this.searchInput = searchInput;
    }

    /**
     * Kind 2: barrier is again not kept, searchInput is an EditText and toolbar is a TextView.
     */
    public SearchBarBinding(
            ConstraintLayout root,
            ImageView icon,
            View headerView,
            Barrier barrier,
            EditText searchInput,
            ImageView content,
            ImageView closeButton,
            ImageView thumbnail,
            ImageView title,
            TextView toolbar

    ) {
        this.kind = 2;
        this.root = root;
        this.icon = icon;
        this.headerView = headerView;
        this.searchInput= searchInput;
        this.content = content;
        this.closeButton = closeButton;
        this.thumbnail = thumbnail;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        // Every case falls through to return root, so kind has no effect on the root.
        switch (kind) {
            case 0:
            case 1:
            default:
                return root;
        }
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so a miss reports that view.
        int id;
        missingId:
        {
            id = R.id.checkbox_include;
            View bindCheckboxInclude = ViewUtils.findChildViewById(rootView, R.id.checkbox_include);
            if (bindCheckboxInclude != null) {
                // The include is bound into its own CheckmarkBinding before the remaining lookups.
                // That nested bind therefore runs even if a later ID is missing.
                CheckmarkBinding bindCheckmark = CheckmarkBinding.bind(bindCheckboxInclude);
                id = R.id.default_tab_thumbnail;
                // The view with this ID must be an ImageView; a view of another class throws
                // ClassCastException rather than the missing-view error.
                ImageView defaultTabThumbnail = (ImageView) ViewUtils.findChildViewById(rootView, R.id.default_tab_thumbnail);
                if (defaultTabThumbnail != null) {
                    id = R.id.mozac_browser_tabstray_card;
                    CardView card = (CardView) ViewUtils.findChildViewById(rootView, R.id.mozac_browser_tabstray_card);
                    if (card != null) {
                        id = R.id.mozac_browser_tabstray_close;
                        AppCompatImageButton close = (AppCompatImageButton) ViewUtils.findChildViewById(rootView, R.id.mozac_browser_tabstray_close);
                        if (close != null) {
                            id = R.id.mozac_browser_tabstray_thumbnail;
                            TabThumbnailView thumbnail = (TabThumbnailView) ViewUtils.findChildViewById(rootView, R.id.mozac_browser_tabstray_thumbnail);
                            if (thumbnail != null) {
                                id = R.id.mozac_browser_tabstray_title;
                                TextView title = (TextView) ViewUtils.findChildViewById(rootView, R.id.mozac_browser_tabstray_title);
                                if (title != null) {
                                    id = R.id.mozac_browser_tabstray_url;
                                    TextView mozacBrowserTabstrayUrl = (TextView) ViewUtils.findChildViewById(rootView, R.id.mozac_browser_tabstray_url);
                                    if (mozacBrowserTabstrayUrl != null) {
                                        id = R.id.play_pause_button;
                                        ImageButton playPauseButton = (ImageButton) ViewUtils.findChildViewById(rootView, R.id.play_pause_button);
                                        if (playPauseButton != null) {
                                            // The arguments map as follows: the tab title text
                                            // view goes to the unstored titleView slot, and the
                                            // URL text view lands in title. The play/pause button
                                            // becomes toolbar, and the root is passed again as
                                            // searchInput.
                                            return new SearchBarBinding((ConstraintLayout) rootView, bindCheckmark,
                                                    defaultTabThumbnail, card, close, thumbnail, title, mozacBrowserTabstrayUrl,
                                                    playPauseButton, (ConstraintLayout) rootView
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
        // This is reached only after a null lookup. For example, if play_pause_button is missing,
        // the seven earlier lookups all succeeded and the message names play_pause_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
