package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of download_dialog_layout. */
public final class DownloadDialogLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    private DownloadDialogLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DownloadDialogLayoutBinding bind(View root) {
        return new DownloadDialogLayoutBinding((FrameLayout) root);
    }
}
