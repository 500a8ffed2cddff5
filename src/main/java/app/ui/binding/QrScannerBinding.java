/*
 * Holds a root plus preview, text, button and view-finder slots. a() casts root according to kind:
 * 0 LinearLayout, 1 ConstraintLayout, 2 RelativeLayout, any other ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvono.browser.oversea.search.qr.views.CustomViewFinder;

import l3.a_2;

public final class QrScannerBinding implements a_2 {
    public final ViewGroup root;
    // Selects which layout this binding wraps and so the type of its root.
    public final int kind;
    public final View preview;
    public final View text;
    public final TextView button;
    public final View viewFinder;

    /**
     * kind comes from the caller, so root must be the class that a() expects for that kind, or the
     * cast there throws.
     */
    public QrScannerBinding(ViewGroup root, View text, TextView button, View preview, View viewFinder, int kind) {
        this.kind = kind;
        this.root = root;
        this.text = text;
        this.button = button;
        this.preview = preview;
        this.viewFinder = viewFinder;
    }

    /**
     * Fixes kind at 2, which a() pairs with this RelativeLayout root; the button comes before text
     * here, the reverse of the other constructor.
     */
    public QrScannerBinding(RelativeLayout root, Button button, TextView text, PreviewView preview, CustomViewFinder viewFinder) {
        this.kind = 2;
        this.root = root;
        this.preview = preview;
        this.text = text;
        this.button = button;
        this.viewFinder = viewFinder;
    }

    @Override
    public final View a() {
        switch (kind) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (RelativeLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
