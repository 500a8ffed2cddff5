/*
 * Text watcher on RenameDownloadDialog's input that shows or hides the dialog's clear icon as the
 * text changes; only onTextChanged does any work.
 */
package app.download;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClearIconWatcher implements TextWatcher {
    public final RenameDownloadDialog dialog;

    public ClearIconWatcher(RenameDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The icon is read through the dialog's binding, so the binding must be assigned before
        // the watcher is attached. For example, "  " gives 8 (GONE) and "a.apk" gives 0 (VISIBLE).
        ImageView imageView = this.dialog.binding.clearIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "clearIcon");
        // Show the clear icon only while the input holds non-blank text
        imageView.setVisibility((charSequence == null || StringsKt.isBlank(charSequence)) ^ true ? 0 : 8);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
