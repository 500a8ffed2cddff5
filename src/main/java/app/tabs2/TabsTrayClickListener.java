package app.tabs2;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * The listener runs for every mode value.
 */
public final class TabsTrayClickListener implements View.OnClickListener {
    public final int mode;
    public final Function1 listener;

    public TabsTrayClickListener(int primaryTextColor, Function1 function1) {
        this.mode = primaryTextColor;
        this.listener = function1;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Function1 function1 = this.listener;
        // Mode 0 only adds a non-null check on the listener before invoking it.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(view);
                return;
            default:
                function1.invoke(view);
                return;
        }
    }
}
