/*
 * On each pre-draw it passes the target to d_2.e. Once that returns non-null, it removes itself
 * and resumes the continuation with the size. isResumed keeps the resume to a single call.
 */
package app.viewsize;

import android.view.View;
import android.view.ViewTreeObserver;

import coil.size.c_2;
import coil.size.d_2;

import sh.g_2;

public final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final g_2<c_2> continuation;
    public boolean isResumed;
    public final d_2<View> viewTarget;
    public final ViewTreeObserver viewTreeObserver;

    public ViewPreDrawListener(d_2<View> viewTarget, ViewTreeObserver viewTreeObserver, kotlinx.coroutines.d_2 continuation) {
        this.viewTarget = viewTarget;
        this.viewTreeObserver = viewTreeObserver;
        this.continuation = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        c_2 size = d_2.e(this.viewTarget);
        if (size != null) {
            ViewTreeObserver viewTreeObserver = this.viewTreeObserver;
            // An observer that is no longer alive cannot remove listeners, so the current observer
            // of the target's b() view is used instead.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this);
            } else {
                this.viewTarget.b().getViewTreeObserver().removeOnPreDrawListener(this);
            }
            if (!this.isResumed) {
                this.isResumed = true;
                this.continuation.resumeWith(size);
            }
        }
        // Returning true lets the frame draw whether or not a size was found.
        return true;
    }
}
