/*
 * Sets up a snackbar from an inflated SnackbarBinding, much like the BrowserSnackbar constructor
 * but through different helpers. It picks the error or normal background from isError, enlarges
 * the action button's touch area and applies uniform text autosizing from 12 to 18. Nothing here
 * sets text, wires an action or builds an instance, so callers pass the parent, the binding and a
 * SnackbarSlideAnimator themselves.
 */
package app.ui.views;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.SnackbarBinding;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.selverel.browser.lite.R;

import app.util2.ViewExtKt;

import res.DrawableLoader;

import textcompat.AutoSizeCapable;
import textcompat.TextViewSizing;

public final class SimpleSnackbar extends BaseTransientBottomBar<SimpleSnackbar> {

    public static final Companion companion = new Companion();
    public final SnackbarBinding binding;
    public boolean dismissed;

    public SimpleSnackbar(ViewGroup parent, SnackbarBinding binding, SnackbarSlideAnimator animator, boolean isError) {
        super(parent.getContext(), parent, (FrameLayout) binding.root, animator);
        this.binding = binding;

        i.setBackgroundColor(0);

        Context context = parent.getContext();
        ConstraintLayout constraintLayout = (ConstraintLayout) binding.layout;
        constraintLayout.setBackground(DrawableLoader.getDrawable(context, isError ? R.drawable.fenix_snackbar_error_background : R.drawable.fenix_snackbar_background));

        Button snackbarBtn = (Button) binding.button;
        ViewExtKt.expandTouchArea(snackbarBtn, 16);

        TextView textView = (TextView) binding.text;
        // Below API 27, autosizing applies only if the text view implements AutoSizeCapable;
        // otherwise its size stays fixed.
        if (Build.VERSION.SDK_INT >= 27) {
            TextViewSizing.Api27.setUniformAutoSize(textView, 12, 18, 1, 2);
        } else {
            if (textView instanceof AutoSizeCapable) {
                AutoSizeCapable autoSizableTextView = (AutoSizeCapable) textView;
                autoSizableTextView.setAutoSizeTextTypeUniformWithConfiguration(12, 18, 1, 2);
            }
        }
    }

    public static final class Companion {
    }
}
