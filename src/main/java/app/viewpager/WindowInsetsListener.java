/*
 * Lets a ViewPager handle window insets itself first, then hands the same insets to each child and
 * returns what no child used. If the pager's own handling consumed the insets, the children are
 * skipped and that result is returned as is.
 */
package app.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

// Dispatches the insets to every child and keeps the smallest system window insets.
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager viewPager;
    /**
     * Reused on every call, so no Rect is allocated per inset pass.
     */
    public final Rect tempRect;

    public WindowInsetsListener(@NonNull ViewPager viewPager) {
        this.viewPager = viewPager;
        this.tempRect = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        if (applied.isConsumed()) {
            return applied;
        }
        Rect res = tempRect;
        res.left = applied.getSystemWindowInsetLeft();
        res.top = applied.getSystemWindowInsetTop();
        res.right = applied.getSystemWindowInsetRight();
        res.bottom = applied.getSystemWindowInsetBottom();

        ViewPager v = viewPager;
        int count = v.getChildCount();
        // Each child gets the unmodified applied insets, not what an earlier child left. For
        // example, if top starts at 80 and one child returns 80 while another returns 0, the
        // result's top is 0. With no children, the values pass through unchanged.
        for (int i = 0; i < count; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(v.getChildAt(i), applied);
            res.left = Math.min(childInsets.getSystemWindowInsetLeft(), res.left);
            res.top = Math.min(childInsets.getSystemWindowInsetTop(), res.top);
            res.right = Math.min(childInsets.getSystemWindowInsetRight(), res.right);
            res.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), res.bottom);
        }

        applied = applied.replaceSystemWindowInsets(
                res.left,
                res.top,
                res.right,
                res.bottom
        );

        return applied;
    }
}
