/*
 * Acts as one dismiss listener for three kinds of owner, chosen by the kind code fixed at
 * construction: 0 for a CommonDialog, 1 for the download-start dialog fragment, any other value
 * for a menu button. The owner is cast to the type its kind implies, so a mismatched pair throws
 * ClassCastException on dismiss.
 */
package ui.dialog;

import android.content.DialogInterface;

import com.talvono.browser.oversea.components.dialog.CommonDialog;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.view.menu.MenuButton;

import ff.g_2;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                CommonDialog dialog = (CommonDialog) owner;
                g_2.f(dialog, "this$0");
                // Only a dialog with a positive countdown has a timer to stop; cancelling it keeps
                // ticks from relabelling the dismissed dialog's button.
                if (dialog.countdownSeconds > 0) {
                    ((DialogCountdownTimer) dialog.timer.getValue()).cancel();
                }
                break;
            case 1:
                int defaultValue = BrowserStartDownloadDialogFragment.DEFAULT_VALUE;
                BrowserStartDownloadDialogFragment fragment = (BrowserStartDownloadDialogFragment) owner;
                g_2.f(fragment, "this$0");
                // Drops the fragment's reference to the dismissed dialog.
                fragment.downloadDialog = null;
                break;
            default:
                MenuButton.onDialogDismissed((MenuButton) owner);
                break;
        }
    }
}
