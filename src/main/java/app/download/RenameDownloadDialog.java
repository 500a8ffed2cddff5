/*
 * Dialog that lets the user edit a download's filename and hands the result to onConfirm. The
 * constructor inflates the layout, looks up each required child, wires the clear, cancel and
 * confirm actions, and sizes the window. 200 ms later it focuses the input and shows the keyboard.
 * ClearIconWatcher reads the binding to toggle the clear icon. The confirm handler trims the input
 * and falls back to the hint, which holds the original name.
 */
package app.download;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.support.AppUtilsKt;
import app.ui.binding.DialogEditDownloadFilenameBinding;
import app.utils.DensityExtKt;

import com.google.android.material.textfield.TextInputEditText;
import com.selverel.browser.lite.R;

import app.core.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RenameDownloadDialog extends BaseDialog {
    public static final int $stable;
    public final DialogEditDownloadFilenameBinding binding;
    /**
     * Optional callback; when it is null, confirm only closes the dialog.
     */
    public Function1<? super String, Unit> onConfirm;

    static {
        $stable = 0;
    }

    public RenameDownloadDialog(Context context, String filename) {
        super(context, R.style.AddShortcutDialogStyle);
        Intrinsics.checkNotNullParameter(filename, "filename");
        // Inflated with no parent; setContentView below attaches it.
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_download_filename, null, false);
        // i always holds the id being looked up, so if any lookup returns null, the exception at
        // the end names that view's resource.
        int i = R.id.cancel;
        TextView cancel = (TextView) ViewBindings.findChildViewById(view, R.id.cancel);
        if (cancel != null) {
            i = R.id.clear_icon;
            ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.clear_icon);
            if (clearIcon != null) {
                i = R.id.confirm;
                TextView confirm = (TextView) ViewBindings.findChildViewById(view, R.id.confirm);
                if (confirm != null) {
                    i = R.id.input_edit;
                    TextInputEditText inputEdit = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.input_edit);
                    if (inputEdit != null) {
                        i = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            this.binding = new DialogEditDownloadFilenameBinding((ConstraintLayout) view, cancel, clearIcon, confirm, inputEdit, title);
                            setContentView(this.binding.getRoot());
                            adjustDialogWidth();
                            title.setText(R.string.browser_rename_download_filename_dialog_title);
                            // Text and hint both start as the filename; the hint stays when the
                            // text is cleared, which the confirm fallback relies on.
                            inputEdit.setText(filename);
                            inputEdit.setHint(filename);
                            // Added after setText, so the watcher does not see the initial name,
                            // and the clear icon starts with the visibility the layout gives it.
                            inputEdit.addTextChangedListener(new ClearIconWatcher(this));
                            // Clearing fires the watcher, which hides the icon because the text is
                            // now blank.
                            clearIcon.setOnClickListener(v -> inputEdit.setText(""));
                            clearIcon.setColorFilter(AppUtilsKt.getThemeColor(context, R.attr.textPrimary));
                            cancel.setOnClickListener(v -> dismiss());
                            confirm.setOnClickListener(v -> {
                                // String.valueOf turns a null Editable into "null" rather than
                                // throwing; trim turns "  report.pdf " into "report.pdf".
                                String retNewFileName = String.valueOf(inputEdit.getText()).trim();
                                // Blank input falls back to the hint, so confirming an emptied
                                // field keeps the name it had.
                                if (retNewFileName.isEmpty()) {
                                    retNewFileName = String.valueOf(inputEdit.getHint()).trim();
                                }
                                if (onConfirm != null) {
                                    onConfirm.invoke(retNewFileName);
                                }
                                dismiss();
                            });
                            inputEdit.postDelayed(() -> {
                                // The field takes the focus and the keyboard comes up.
                                inputEdit.requestFocus();
                                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEdit, 0);
                            }, 200L);
                            return;
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the last id tried, the one whose lookup
        // returned null.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sizes the window from whole-screen metrics of Resources.getSystem, not this dialog's
     * context. In portrait the width is the screen width with 32 dp side padding, and in landscape
     * it is the screen height with 12 dp padding. Either way the width equals the shorter side:
     * for a 1080x2400 screen it is 1080 in portrait, and it is still 1080 in landscape as
     * 2400x1080.
     */
    public final void adjustDialogWidth() {
        // Width smaller than height counts as portrait; a square screen takes the landscape
        // branch.
        if (Resources.getSystem().getDisplayMetrics().widthPixels < Resources.getSystem().getDisplayMetrics().heightPixels) {
            Window window = getWindow();
            // A null window skips sizing without error.
            if (window != null) {
                window.getDecorView().setPadding(DensityExtKt.dpToPx(32), 0, DensityExtKt.dpToPx(32), 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Changes the window's layout params object in place.
                attributes.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                return;
            }
            return;
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.getDecorView().setPadding(DensityExtKt.dpToPx(12), 0, DensityExtKt.dpToPx(12), 0);
            WindowManager.LayoutParams attributes2 = window2.getAttributes();
            attributes2.width = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }
}
