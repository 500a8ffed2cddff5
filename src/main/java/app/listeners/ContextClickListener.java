package app.listeners;

import android.content.Context;
import android.view.View;

import app.shortcuts.AddShortcutDialog;

import com.selverel.browser.lite.R;

/**
 * Click listener that runs the action selected by kind on the captured target, with a context.
 * Kind 3: the add-shortcut dialog's confirm button.
 */
public final class ContextClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;
    private final Context context;

    public ContextClickListener(Object target, int kind, Context context) {
        this.target = target;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (kind == 3) {
            // An empty title or url shows the field's error and keeps the dialog open; the
            // watchers clear the error on the next edit.
            AddShortcutDialog dialog = (AddShortcutDialog) target;
            String title = String.valueOf(dialog.binding.titleInputEdit.getText()).trim();
            String url = String.valueOf(dialog.binding.urlInputEdit.getText()).trim();
            if (title.isEmpty()) {
                dialog.binding.titleInputLayout.setError(context.getString(R.string.add_shortcut_dialog_title_empty));
                return;
            }
            if (url.isEmpty()) {
                dialog.binding.urlInputLayout.setError(context.getString(R.string.add_shortcut_dialog_url_empty));
                return;
            }
            if (dialog.onConfirm != null) {
                dialog.onConfirm.invoke(title, url);
            }
            dialog.dismiss();
        }
    }
}
