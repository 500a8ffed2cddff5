/*
 * Binds three layouts through one shared set of slots. Each constructor fixes kind and maps its
 * own views into those slots; the slot names match the kind 2 views, and the other kinds store
 * unrelated views in them. a() returns root as a ConstraintLayout for kind 0 and as a
 * NestedScrollView for kind 2, and returns the allow slot for kind 1. bind builds only kind 2.
 * scrollView is typed Object because kind 0 stores a RecentlyClosedTabsBinding there, which is not
 * a View.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvono.browser.oversea.base.view.HintView;
import com.talvono.browser.oversea.utils.LinkTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.selverel.browser.lite.R;

import a0.b0_2;
import l3.a_2;

public final class PermissionHintBinding implements a_2 {
    public final ViewGroup root;
    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;
    public final View dismiss;
    public final View allow;
    public final Object scrollView;
    public final View infoButton;
    public final View learnMore;
    public final View text;
    public final View title;

    /**
     * Kind 0 mapping: hint view goes to dismiss, recycler to infoButton, inner layout to allow,
     * progress bar to learnMore, refresh layout to text, and the last view to title.
     */
    public PermissionHintBinding(ConstraintLayout root, HintView hintView, RecyclerView recyclerView, ConstraintLayout layout, ProgressBar progressBar, RecentlyClosedTabsBinding recentlyClosed, SwipeRefreshLayout refreshLayout, View view) {
        this.kind = 0;
        this.root = root;
        this.dismiss = hintView;
        this.infoButton = recyclerView;
        this.allow = layout;
        this.learnMore = progressBar;
        this.scrollView = recentlyClosed;
        this.text = refreshLayout;
        this.title = view;
    }

    /**
     * Kind 1: the ConstraintLayout passed as root is not what a() returns; the image goes to text,
     * the list to infoButton, and the third text to scrollView.
     */
    public PermissionHintBinding(NestedScrollView scrollRoot, ConstraintLayout root, TextView primaryText, TextView secondaryText, TextView tertiaryText, ShapeableImageView image, TextView label, RecyclerView list) {
        this.kind = 1;
        this.allow = scrollRoot;
        this.root = root;
        this.dismiss = primaryText;
        this.learnMore = secondaryText;
        this.scrollView = tertiaryText;
        this.text = image;
        this.title = label;
        this.infoButton = list;
    }

    /**
     * Kind 2, used by bind: each argument goes to the slot of the same name, and bind passes the
     * same NestedScrollView as both root and scrollView.
     */
    public PermissionHintBinding(NestedScrollView root, MaterialButton allow, TextView dismiss, ImageView infoButton, LinkTextView learnMore, NestedScrollView scrollView, TextView text, TextView title) {
        this.kind = 2;
        this.root = root;
        this.allow = allow;
        this.dismiss = dismiss;
        this.infoButton = infoButton;
        this.learnMore = learnMore;
        this.scrollView = scrollView;
        this.text = text;
        this.title = title;
    }

    @Override
    public final View a() {
        View allow = this.allow;
        ViewGroup root = this.root;
        int kind = this.kind;
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                // Kind 1 keeps its scrolling root in the allow slot.
                return (NestedScrollView) allow;
            default:
                return (NestedScrollView) root;
        }
    }

    /**
     * Requires allow, dismiss, info_button, learn_more, text and title, checked in that order; the
     * first one missing is named in a NullPointerException.
     */
    public static PermissionHintBinding bind(View view) {
        // Records the ID of the first missing child for the error message.
        int i;
        MaterialButton allow = (MaterialButton) b0_2.r(view, R.id.allow);
        if (allow != null) {
            TextView dismissText = (TextView) b0_2.r(view, R.id.dismiss);
            if (dismissText != null) {
                ImageView infoImage = (ImageView) b0_2.r(view, R.id.info_button);
                if (infoImage != null) {
                    LinkTextView buttonLearnMore = (LinkTextView) b0_2.r(view, R.id.learn_more);
                    if (buttonLearnMore != null) {
                        // The root is cast only after the first four children are found, so a root
                        // that is not a NestedScrollView but has them throws ClassCastException
                        // here instead of NullPointerException.
                        NestedScrollView textNestedScrollView = (NestedScrollView) view;
                        TextView text = (TextView) b0_2.r(view, R.id.text);
                        if (text != null) {
                            TextView title = (TextView) b0_2.r(view, R.id.title);
                            if (title != null) {
                                return new PermissionHintBinding(
                                        textNestedScrollView,
                                        allow,
                                        dismissText,
                                        infoImage,
                                        buttonLearnMore,
                                        textNestedScrollView,
                                        text,
                                        title
                                );
                            } else {
                                i = R.id.title;
                            }
                        } else {
                            i = R.id.text;
                        }
                    } else {
                        i = R.id.learn_more;
                    }
                } else {
                    i = R.id.info_button;
                }
            } else {
                i = R.id.dismiss;
            }
        } else {
            i = R.id.allow;
        }
        // Gives the full resource name of the missing view; for example, a missing title makes the
        // message end in id/title.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
