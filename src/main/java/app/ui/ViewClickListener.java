/*
 * Runs a stored callback when the view is clicked.
 */
package app.ui;

import android.view.View;

import functions.Callback;

public final class ViewClickListener implements View.OnClickListener {

    public final int type;

    public final Callback listener;

    public ViewClickListener(final int type, final Callback listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        // 0: HintView, any other type: SettingsItemView
        switch (type) {
            // Both branches invoke the same callback, so the type does not change what a click
            // does.
            case 0: {
                listener.invoke();
                break;
            }

            default: {
                listener.invoke();
                break;
            }
        }
    }
}
