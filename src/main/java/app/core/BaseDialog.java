package app.core;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's plain dialog base: a dialog themed with the style its subclass passes.
 */
public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
