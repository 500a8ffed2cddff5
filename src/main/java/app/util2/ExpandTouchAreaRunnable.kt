package app.util2

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Widens [view]'s touch area by [touchAreaSize] px on each side, through a touch delegate on
 * [parentView] (run on the parent once it is laid out).
 */
class ExpandTouchAreaRunnable(
    private val view: View,
    private val parentView: View,
    private val touchAreaSize: Int,
) : Runnable {
    override fun run() {
        val rect = Rect()
        view.getHitRect(rect)
        rect.inset(-touchAreaSize, -touchAreaSize)
        parentView.touchDelegate = TouchDelegate(rect, view)
    }
}
