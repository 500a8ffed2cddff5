package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of dialog_browser_redirect (the ask-before-opening-an-app dialog, app.redirect.RedirectDialog).
 */
public final class RedirectDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView button;
    public final ImageView closeIcon;
    public final ConstraintLayout contentLayout;
    public final TextView mainText;
    public final TextView subText;
    public final TextView text;

    public RedirectDialogBinding(ConstraintLayout root, TextView button, ImageView closeIcon, ConstraintLayout contentLayout,
                                 TextView mainText, TextView subText, TextView text) {
        this.root = root;
        this.button = button;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.mainText = mainText;
        this.subText = subText;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
