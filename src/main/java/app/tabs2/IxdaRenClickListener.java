package app.tabs2;

import android.view.View;

import ef.l_2;

import ff.g_2;

/**
 * The listener runs for every mode value.
 */
public final class IxdaRenClickListener implements View.OnClickListener {
    public final int mode;
    public final l_2 listener;

    public IxdaRenClickListener(int primaryTextColor, l_2 function1) {
        this.mode = primaryTextColor;
        this.listener = function1;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        l_2 function1 = this.listener;
        // Mode 0 only adds a non-null check on the listener before invoking it.
        switch (i) {
            case 0:
                g_2.f(function1, "$tmp0");
                function1.invoke(view);
                return;
            default:
                function1.invoke(view);
                return;
        }
    }
}
