package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of layout dialog_edit_download_filename, as the rename dialog looks them up.
 */
public final class DialogEditDownloadFilenameBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView cancel;
    public final ImageView clearIcon;
    public final TextView confirm;
    public final TextInputEditText inputEdit;
    public final TextView title;

    public DialogEditDownloadFilenameBinding(ConstraintLayout rootView, TextView cancel, ImageView clearIcon, TextView confirm, TextInputEditText inputEdit, TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.clearIcon = clearIcon;
        this.confirm = confirm;
        this.inputEdit = inputEdit;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
