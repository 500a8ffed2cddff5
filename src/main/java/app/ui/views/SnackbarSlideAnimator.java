/*
 * Slides a FrameLayout down and up by its own height for the ContentAnimationCallback hooks, with
 * the same timings as SlideAnimator.
 */
package app.ui.views;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import callbacks.ContentAnimationCallback;

public final class SnackbarSlideAnimator implements ContentAnimationCallback {

    public final View view;

    public SnackbarSlideAnimator(FrameLayout view) {
        this.view = view;
    }

    @Override
    public final void slideOut(int duration) {
        // The duration argument is ignored; the slide out always lasts 150 ms and starts at once.
        view.setTranslationY(0.0F);

        ViewPropertyAnimator animator = view.animate();
        animator.translationY(view.getHeight());
        animator.setDuration(150L);
        animator.setStartDelay(0);
    }

    @Override
    public final void slideIn(int startDelay, int duration) {
        // The view enters from one full height below, using the caller's start delay but a fixed
        // 200 ms instead of duration.
        view.setTranslationY(view.getHeight());

        ViewPropertyAnimator animator = view.animate();
        animator.translationY(0.0F);
        animator.setDuration(200L);
        animator.setStartDelay(startDelay);
    }
}
