/*
 * Pairs two FrameLayouts; a() returns the first one, the root, and the second is reachable only
 * through the view field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import l3.a_2;

public final class DualFrameBinding implements a_2 {
    public final FrameLayout root;
    public final FrameLayout view;

    // The last argument is accepted but not used.
    public DualFrameBinding(FrameLayout root, FrameLayout view, int key) {
        this.root = root;
        this.view = view;
    }

    @Override
    public final View a() {
        return root;
    }
}
