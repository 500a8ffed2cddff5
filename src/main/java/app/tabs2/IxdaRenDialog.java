package app.tabs2;

import android.app.Dialog;
import android.content.Context;

public final class IxdaRenDialog extends Dialog {
    public final kotlin.jvm.functions.Function0<IxdaRenController> presenterProvider;

    public IxdaRenDialog(int themeResId, Context context, kotlin.jvm.functions.Function0<IxdaRenController> callback) {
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
