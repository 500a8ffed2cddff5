/*
 * Clears the url input's error state as soon as the user edits the url.
 */
package app.shortcuts;

import android.text.Editable;
import android.text.TextWatcher;

public final class ShortcutUrlWatcher implements TextWatcher {
    public final AddShortcutDialog dialog;

    public ShortcutUrlWatcher(AddShortcutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Turning the error off also removes the message, so a url error shown on confirm goes
        // away with the next keystroke.
        dialog.binding.urlInputLayout.setErrorEnabled(false);
    }
}
