package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of view_common_bottom_tips, built by CommonBottomTipsView. */
public final class ViewCommonBottomTipsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView button;
    public final ImageView closeIcon;
    public final ConstraintLayout contentLayout;
    public final TextView mainText;
    public final TextView subText;
    public final TextView text;

    public ViewCommonBottomTipsBinding(ConstraintLayout root, TextView button, ImageView closeIcon,
                                       ConstraintLayout contentLayout, TextView mainText, TextView subText, TextView text) {
        this.root = root;
        this.button = button;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.mainText = mainText;
        this.subText = subText;
        this.text = text;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
