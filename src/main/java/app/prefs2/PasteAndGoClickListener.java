/*
 * Click listener bound to a popup, a handler and a URL. On click it dismisses the popup and then
 * invokes the handler with the URL.
 */
package app.prefs2;

import android.view.View;
import android.widget.PopupWindow;

import ff.g_2;

public final class PasteAndGoClickListener implements View.OnClickListener {

    public final PopupWindow popupWindow;
    public final ef.l_2 handlePasteAndGo;
    public final String url;


    public PasteAndGoClickListener(PopupWindow popupWindow, ef.l_2 handlePasteAndGo, String url) {
        this.popupWindow = popupWindow;
        this.handlePasteAndGo = handlePasteAndGo;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popupWindow;
        g_2.f(popupWindow, "$popupWindow");
        ef.l_2 handlePasteAndGo = this.handlePasteAndGo;
        g_2.f(handlePasteAndGo, "$handlePasteAndGo");
        String url = this.url;
        g_2.f(url, "$url");
        // The popup is dismissed before the handler runs.
        popupWindow.dismiss();
        handlePasteAndGo.invoke(url);
    }
}
