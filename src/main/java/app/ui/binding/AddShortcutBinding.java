package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of dialog_add_shortcut: the title, the title and url fields, cancel and confirm.
 */
public final class AddShortcutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView cancel;
    public final TextView confirm;
    public final TextView title;
    public final TextInputEditText titleInputEdit;
    public final TextInputLayout titleInputLayout;
    public final TextInputEditText urlInputEdit;
    public final TextInputLayout urlInputLayout;

    public AddShortcutBinding(ConstraintLayout root, TextView cancel, TextView confirm, TextView title,
                              TextInputEditText titleInputEdit, TextInputLayout titleInputLayout,
                              TextInputEditText urlInputEdit, TextInputLayout urlInputLayout) {
        this.root = root;
        this.cancel = cancel;
        this.confirm = confirm;
        this.title = title;
        this.titleInputEdit = titleInputEdit;
        this.titleInputLayout = titleInputLayout;
        this.urlInputEdit = urlInputEdit;
        this.urlInputLayout = urlInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
