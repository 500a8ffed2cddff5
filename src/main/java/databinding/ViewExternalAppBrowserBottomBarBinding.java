package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of view_external_app_browser_bottom_bar: the back and forward buttons of a custom tab. */
public final class ViewExternalAppBrowserBottomBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View backButton;
    public final View forwardButton;
    public final int kind;

    public ViewExternalAppBrowserBottomBarBinding(LinearLayout rootView, View backButton, View forwardButton, int kind) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.kind = kind;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
