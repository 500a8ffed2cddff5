/*
 * Animator listener that acts only when an animation ends, hiding the handler's tab preview.
 * Start, repeat and cancel do nothing.
 */
package app.browser.ui;

import android.animation.Animator;

import com.talvono.browser.oversea.browser.ToolbarGestureHandler;

public final class ToolbarHideListener implements Animator.AnimatorListener {
    public final ToolbarGestureHandler gestureHandler;

    public ToolbarHideListener(ToolbarGestureHandler toolbarGestureHandler) {
        this.gestureHandler = toolbarGestureHandler;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // 8 is View.GONE. An Animator calls onAnimationEnd after onAnimationCancel, so a cancelled
        // animation also hides the preview.
        this.gestureHandler.tabPreview.setVisibility(8);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
