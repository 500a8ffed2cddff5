package app.views;

import android.view.View;

/**
 * Shows and hides views (hidden views take no room).
 */
public final class ViewHelpers {
    private ViewHelpers() {
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
