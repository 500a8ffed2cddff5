/*
 * Binds snackbar-style layouts through four shared slots, with kind choosing which slot getRoot
 * returns. inflate builds the browser_snackbar layout without attaching it. It then looks up the
 * button, the inner ConstraintLayout and the text by ID and returns a kind 0 binding whose root is
 * the inflated FrameLayout. If a child is missing, a NullPointerException names the first one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selverel.browser.lite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Which slot getRoot() returns depends on kind. Kinds 1 to 3 and 5 return the layout slot, kinds 0 and 4
 * the root slot, and any other kind the button slot.
 */
public final class SnackbarBinding implements ViewBinding {
    public final View layout;
    public final View button;
    public final View text;

    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;

    public final View root;

    /**
     * Kind 0: getRoot returns the FrameLayout, and the inner ConstraintLayout is only held in
     * layout.
     */
    public SnackbarBinding(FrameLayout root, Button view, ConstraintLayout layout, TextView text) {
        this.kind = 0;
        this.root = root;
        this.button = view;
        this.layout = layout;
        this.text = text;
    }

    /**
     * Kind 4. The layout slot holds a RadioButton, so getLayout would throw ClassCastException for
     * this kind; getRoot() never calls it for kind 4.
     */
    public SnackbarBinding(LinearLayout root, ImageView view, TextView text, RadioButton layout) {
        this.kind = 4;
        this.root = root;
        this.button = view;
        this.text = text;
        this.layout = layout;
    }

    /**
     * kind comes from the caller. For kinds 1 to 3 getRoot returns layout; for kind 0 or 4 root
     * must be a FrameLayout or a LinearLayout, and any other kind returns button uncast.
     */
    public SnackbarBinding(ConstraintLayout layout, View root, View button, View text, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.root = root;
        this.button = button;
        this.text = text;
    }

    /**
     * Kind 5. The root slot holds an ImageView, so getRoot() returns the layout slot instead.
     */
    public SnackbarBinding(ConstraintLayout layout, ImageView root, TextView text, TextView button) {
        this.kind = 5;
        this.layout = layout;
        this.root = root;
        this.text = text;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        int kind = this.kind;
        View root = this.root;
        switch (kind) {
            case 0:
                return (FrameLayout) root;
            case 1:
                return getLayout();
            case 2:
                return getLayout();
            case 3:
                return getLayout();
            case 4:
                return (LinearLayout) root;
            case 5:
                return getLayout();
            default:
                // Any kind outside 0 to 5 returns the button slot with no cast, so it can be any
                // View.
                return button;
        }
    }

    /**
     * Every branch performs the same cast, so the result depends only on layout being a
     * ConstraintLayout.
     */
    public final ConstraintLayout getLayout() {
        int kind = this.kind;
        View root = this.layout;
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

    public static SnackbarBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the returned root to a parent itself.
        final View inflated = inflater.inflate(R.layout.browser_snackbar, root, false);
        int i;

        Button button = (Button) ViewBindings.findChildViewById(inflated, R.id.snackbar_btn);
        if (button != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflated, R.id.snackbar_layout);
            if (constraintLayout != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(inflated, R.id.snackbar_text);
                if (textView != null) {
                    // The inflated view must be a FrameLayout; if it is not, this cast throws
                    // ClassCastException after all three lookups have succeeded.
                    return new SnackbarBinding((FrameLayout) inflated, button, constraintLayout, textView);
                }
                i = R.id.snackbar_text;
            } else {
                i = R.id.snackbar_layout;
            }
        } else {
            i = R.id.snackbar_btn;
        }
        // For example, a missing text view gives a message ending in id/snackbar_text.
        final String missingId = inflated.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
