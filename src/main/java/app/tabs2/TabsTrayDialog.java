package app.tabs2;

import android.app.Dialog;
import android.content.Context;

public final class TabsTrayDialog extends Dialog {
    public final kotlin.jvm.functions.Function0<TabsTrayController> presenterProvider;

    public TabsTrayDialog(int themeResId, Context context, kotlin.jvm.functions.Function0<TabsTrayController> callback) {
        super(context, themeResId);
        this.presenterProvider = callback;
    }

    /**
     * While the tray is in multiselect, back is consumed without dismissing. The presenter is
     * fetched again on each press.
     */
    @Override
    public final void onBackPressed() {
        if (this.presenterProvider.invoke().isMultiselect()) {
        } else {
            dismiss();
        }
    }
}
