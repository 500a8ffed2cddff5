package app.browser.ui;

import android.graphics.PointF;

/**
 * Handler that can claim a swipe gesture and then receives its horizontal scroll and fling values.
 */
public interface SwipeCallback {

    public boolean canStart(PointF start, PointF end);

     void onFling(float velocity);

     void onScroll(float distance);
}
