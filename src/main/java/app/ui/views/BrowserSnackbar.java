/*
 * Builds and configures a bottom snackbar from an inflated SnackbarBinding. Companion.make walks
 * up from a given view to find a parent, applies the duration rules, inflates the binding into
 * that parent and passes it to the constructor with a new SlideAnimator. The constructor sets the
 * background, the text autosizing and a transparent base color; showAction and setMessage then
 * fill in the button and the text.
 */
package app.ui.views;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.binding.SnackbarBinding;

import androidx.core.content.ContextCompat;
import androidx.core.widget.AutoSizeableTextView;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.selverel.browser.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrowserSnackbar extends BaseTransientBottomBar<BrowserSnackbar> {

    public static final Companion companion = new Companion();

    public final SnackbarBinding binding;

    public BrowserSnackbar(ViewGroup parent, SnackbarBinding binding, SlideAnimator animator, boolean isError) {
        super(parent.getContext(), parent, (FrameLayout) binding.root, animator);

        this.binding = binding;
        // The inherited view gets color 0, fully transparent, so the drawable set on the layout
        // below supplies the background.
        view.setBackgroundColor(0);

        Context context = parent.getContext();
        ConstraintLayout constraintLayout = (ConstraintLayout) binding.layout;
        constraintLayout.setBackground(ContextCompat.getDrawable(context,
                isError ? R.drawable.fenix_snackbar_error_background : R.drawable.fenix_snackbar_background));

        Button snackbarBtn = (Button) binding.button;

        TextView textView = (TextView) binding.text;
        // Both branches apply uniform autosizing with the same values, 12 to 18 in steps of 1;
        // below API 27 it applies only when the text view implements AutoSizeableTextView, and
        // otherwise the text keeps a fixed size.
        if (Build.VERSION.SDK_INT >= 27) {
            textView.setAutoSizeTextTypeUniformWithConfiguration(12, 18, 1, 2);
        } else if (textView instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) textView).setAutoSizeTextTypeUniformWithConfiguration(12, 18, 1, 2);
        }
    }

    /**
     * Setting a new listener replaces the previous one, so only the action from the latest call
     * runs on click.
     */
    public final void showAction(String text, final Function0<Unit> action) {
        Button snackbarBtn = (Button) binding.button;
        snackbarBtn.setText(text);
        snackbarBtn.setVisibility(View.VISIBLE);
        // The callback runs before the snackbar is told anything.
        snackbarBtn.setOnClickListener(v -> {
            action.invoke();
            dispatchDismiss(3);
        });
    }

    public final void setMessage(String text) {
        ((TextView) binding.text).setText(text);
    }

    public static final class Companion {
        public static BrowserSnackbar make(Companion companion, View view, int duration, int defaultsMask) {
            // Bit 2 of defaultsMask forces duration to 0 whatever was passed; for example, make(c,
            // v, 5000, 2) yields 0 before the accessibility check.
            if ((defaultsMask & 2) != 0) {
                duration = 0;
            }
            // Walk up to a CoordinatorLayout or the content frame, remembering the last FrameLayout on the way
            ViewGroup parent = null;
            View current = view;
            while (current != null) {
                if (current instanceof CoordinatorLayout) {
                    parent = (ViewGroup) current;
                    break;
                }
                // A FrameLayout that is not the content frame is kept as a fallback while the walk
                // continues, so the outermost such FrameLayout wins when no CoordinatorLayout or
                // content frame is met.
                if (current instanceof FrameLayout) {
                    if (current.getId() == android.R.id.content) {
                        parent = (ViewGroup) current;
                        break;
                    }
                    parent = (ViewGroup) current;
                }
                ViewParent viewParent = current.getParent();
                current = viewParent instanceof View ? (View) viewParent : null;
            }
            // Thrown only when the path to the root has neither a CoordinatorLayout nor any
            // FrameLayout.
            if (parent == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            SnackbarBinding binding = SnackbarBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
            Context context = parent.getContext();
            // With accessibility enabled the duration is 15000, no matter what the caller or the
            // mask asked for.
            int snackbarDuration = BrowserExtensionsKt.settings(context).isAccessibilityEnabled() ? 15000 : duration;
            FrameLayout root = (FrameLayout) binding.root;
            SlideAnimator animator = new SlideAnimator(root);
            // toolbar values are read but not applied
            view.getResources().getDimensionPixelSize(R.dimen.browser_toolbar_height);
            // make passes false for isError, so snackbars built here get the normal background.
            BrowserSnackbar snackbar = new BrowserSnackbar(parent, binding, animator, false);
            snackbar.setDuration(snackbarDuration);
            View snackbarView = snackbar.getView();
            // Only the bottom padding is cleared; the other sides keep their current values.
            snackbarView.setPadding(snackbarView.getPaddingLeft(), snackbarView.getPaddingTop(), snackbarView.getPaddingRight(), 0);
            return snackbar;
        }
    }
}
