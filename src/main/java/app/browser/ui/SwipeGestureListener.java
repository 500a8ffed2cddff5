/*
 * Turns gesture detector events into calls on the layout's swipe callbacks. On the first scroll of
 * a gesture, it picks the first callback whose canStart accepts the start and current points.
 * Later scrolls pass the horizontal distance to that callback, and a fling passes the horizontal
 * velocity and then releases it. The chosen callback and the started flag are fields on the
 * layout, not on this listener.
 */
package app.browser.ui;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talvono.browser.oversea.browser.SwipeGestureLayout;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeGestureLayout layout;

    public SwipeGestureListener(SwipeGestureLayout swipeGestureLayout) {
        this.layout = swipeGestureLayout;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        // Reports every down event as handled.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        SwipeCallback swipeCallback = layout.activeCallback;
        if (swipeCallback != null) {
            swipeCallback.onFling(velocityX);
        }
        // Returns true only when a callback was active. Clearing it ends that callback's part in
        // the gesture.
        boolean z = false;
        if (layout.activeCallback != null) {
            layout.activeCallback = null;
            return true;
        }
        return z;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PointF start;
        PointF pointF;
        SwipeCallback swipeCallback;
        Intrinsics.checkNotNullParameter(e2, "e2");
        // Without a recorded start event, there is no origin to test canStart against.
        if (e1 == null) {
            return false;
        }
        // Raw coordinates are screen-based and do not depend on the view's own position.
        start = new PointF(e1.getRawX(), e1.getRawY());
        pointF = new PointF(e2.getRawX(), e2.getRawY());
        if (layout.activeCallback == null && !layout.scrollStarted) {
            // The first callback that accepts the gesture handles it
            SwipeCallback found = null;
            final Iterator it = layout.callbacks.iterator();
            while (it.hasNext()) {
                SwipeCallback candidate = (SwipeCallback) it.next();
                if (candidate.canStart(start, pointF)) {
                    found = candidate;
                    break;
                }
            }
            layout.activeCallback = found;
            // The flag is set even when no callback accepts the gesture. This limits the search to
            // one run per gesture, so a rejected swipe stays rejected for its later scroll events.
            layout.scrollStarted = true;
        }
        swipeCallback = layout.activeCallback;
        if (swipeCallback != null) {
            swipeCallback.onScroll(distanceX);
        }
        // Returns true while a callback owns the gesture, so the detector's caller can treat the
        // scroll as consumed.
        return layout.activeCallback != null;
    }
}
