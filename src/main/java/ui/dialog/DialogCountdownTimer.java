/*
 * Runs a countdown on a CommonDialog's positive button. Each one-second tick relabels the button
 * with the seconds left. On finish the button gets its final label, is enabled and is made fully
 * opaque. DismissListener cancels the timer when the dialog goes away.
 */
package ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.talvono.browser.oversea.components.dialog.CommonDialog;

import databinding.DialogCommonBinding;

public final class DialogCountdownTimer extends CountDownTimer {
    public final CommonDialog dialog;
    public final Context context;

    public DialogCountdownTimer(CommonDialog dialog, Context context, long millisInFuture) {
        // Ticks every 1000 ms.
        super(millisInFuture, 1000L);
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onFinish() {
        CommonDialog dialog = this.dialog;
        int positiveTextId = dialog.positiveTextId;
        DialogCommonBinding binding = dialog.binding;
        // A zero resource id means no final label, so the button keeps the countdown text it last
        // showed.
        if (positiveTextId != 0) {
            ((TextView) binding.positive).setText(positiveTextId);
        }
        ((TextView) binding.positive).setEnabled(true);
        ((TextView) binding.positive).setAlpha(1.0f);
    }

    /**
     * Called when the dialog is dismissed: the countdown stops with it.
     */
    public final void onDismiss() {
        cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        CommonDialog dialog = this.dialog;
        int i = dialog.countdownTextId;
        // The count is integer division plus one: 2400 ms left shows 3, 400 ms shows 1, so the
        // label never reads 0 before onFinish.
        if (i != 0) {
            ((TextView) dialog.binding.positive).setText(context.getString(i, new Object[]{Long.valueOf((millisUntilFinished / 1000) + 1)}));
        }
    }
}
