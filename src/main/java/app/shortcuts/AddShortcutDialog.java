/*
 * Dialog for adding a shortcut, with title and url inputs plus cancel and confirm buttons. The
 * constructor binds seven child views and fails with the missing view's resource name if any is
 * absent. It then sets the content, sizes the window and attaches the input and button handlers.
 * Typing in either input clears that input's error state.
 */
package app.shortcuts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.BaseDialog;
import app.listeners.ContextClickListener;
import app.ui.binding.AddShortcutBinding;
import app.utils.DensityExtKt;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selverel.browser.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddShortcutDialog extends BaseDialog {
    public final AddShortcutBinding binding;
    /**
     * Callback slot typed for two strings; nothing in this dialog calls it.
     */
    public Function2<? super String, ? super String, Unit> onConfirm;

    public AddShortcutDialog(Context mContext) {
        super(mContext, R.style.AddShortcutDialogStyle);
        // Inflates with no parent, so the root takes its size from the dialog window.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_add_shortcut, null, false);
        // i always holds the id being looked up, so the exception at the end names the first view
        // that was missing.
        int i = R.id.cancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (textView != null) {
            i = R.id.confirm;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (textView2 != null) {
                i = R.id.title;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView3 != null) {
                    i = R.id.title_input_edit;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                    if (textInputEditText != null) {
                        i = R.id.title_input_layout;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                        if (textInputLayout != null) {
                            i = R.id.url_input_edit;
                            TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                            if (textInputEditText2 != null) {
                                i = R.id.url_input_layout;
                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                                if (textInputLayout2 != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    // Built only once all seven views are found, so the binding
                                    // field is never assigned a binding with a missing view.
                                    this.binding = new AddShortcutBinding(constraintLayout, textView, textView2, textView3, textInputEditText, textInputLayout, textInputEditText2, textInputLayout2);
                                    setContentView(constraintLayout);
                                    // Runs after setContentView so that the window and its decor
                                    // view already exist when they are resized.
                                    adjustWindowWidth();
                                    textView3.setText(R.string.add_shortcut_dialog_title);
                                    // Both watchers use the binding field, which is already set by
                                    // this point.
                                    textInputEditText.addTextChangedListener(new ShortcutTitleWatcher(this));
                                    textInputEditText2.addTextChangedListener(new ShortcutUrlWatcher(this));
                                    textView.setOnClickListener(v -> dismiss());
                                    // Confirm taps are handled by a ContextClickListener built
                                    // with this dialog, kind 3 and the context.
                                    textView2.setOnClickListener(new ContextClickListener(this, 3, mContext));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    // Pads the window and sizes it to the narrower side of the screen.
    public final void adjustWindowWidth() {
        Window window = getWindow();
        if (window != null) {
            // Uses the whole screen from system resources. In portrait, for example 1080x2400
            // pixels, the padding is 32dp on each side and the width is 1080. In landscape, for
            // example 2400x1080, the padding is 12dp and the width is 1080.
            if (Resources.getSystem().getDisplayMetrics().widthPixels < Resources.getSystem().getDisplayMetrics().heightPixels) {
                window.getDecorView().setPadding(DensityExtKt.dpToPx(32), 0, DensityExtKt.dpToPx(32), 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                Resources system = Resources.getSystem();
                attributes.width = system.getDisplayMetrics().widthPixels;
                return;
            }
            window.getDecorView().setPadding(DensityExtKt.dpToPx(12), 0, DensityExtKt.dpToPx(12), 0);
            WindowManager.LayoutParams attributes2 = window.getAttributes();
            attributes2.width = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }
}
