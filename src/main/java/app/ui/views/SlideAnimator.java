/*
 * Slides a snackbar's root FrameLayout vertically by its own height to animate it in and out.
 */
package app.ui.views;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.ContentViewCallback;

public final class SlideAnimator implements ContentViewCallback {

    public final View view;

    public SlideAnimator(FrameLayout view) {
        this.view = view;
    }

    @Override
    public final void animateContentOut(int delay, int duration) {
        // Both arguments are ignored: the view always slides from rest down one full height over
        // 150 ms, with no delay.
        view.setTranslationY(0.0F);

        ViewPropertyAnimator animator = view.animate();
        animator.translationY(view.getHeight());
        animator.setDuration(150L);
        animator.setStartDelay(0);
    }

    @Override
    public final void animateContentIn(int startDelay, int duration) {
        // The view starts one height below rest and rises over a fixed 200 ms; only the start
        // delay comes from the caller.
        view.setTranslationY(view.getHeight());

        ViewPropertyAnimator animator = view.animate();
        animator.translationY(0.0F);
        animator.setDuration(200L);
        animator.setStartDelay(startDelay);
    }
}
