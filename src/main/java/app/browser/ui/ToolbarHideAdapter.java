/*
 * Animation listener that hides the tab preview completely when its fade ends.
 */
package app.browser.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talvono.browser.oversea.browser.ToolbarGestureHandler;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarHideAdapter extends AnimatorListenerAdapter {
    public final ToolbarGestureHandler handler;

    public ToolbarHideAdapter(ToolbarGestureHandler gestureHandler) {
        this.handler = gestureHandler;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        // 8 is View.GONE, so the preview also stops taking up layout space.
        handler.tabPreview.setVisibility(8);
    }
}
