/*
 * Finishes a tab-switch slide. When the slide animation ends, it resets the content offset,
 * selects the target tab, and fades the preview out, then ToolbarHideAdapter hides it.
 */
package app.browser.ui;

import android.animation.Animator;

import com.talvono.browser.oversea.browser.ToolbarGestureHandler;

import tabs.Tab;

public final class ToolbarSlideListener implements Animator.AnimatorListener {

    public final ToolbarGestureHandler handler;

    public final Tab slideState;

    public ToolbarSlideListener(ToolbarGestureHandler toolbarGestureHandler, Tab tab) {
        this.handler = toolbarGestureHandler;
        this.slideState = tab;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {   }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The offset returns to 0 before the tab is selected, so the newly selected tab appears
        // unshifted.
        handler.contentLayout.setTranslationX(0.0f);
        handler.tabSelector.select(slideState.id);
        int integer = handler.activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The fade lasts the platform's short animation time. When it ends, ToolbarHideAdapter
        // sets the preview to GONE.
        handler.tabPreview.animate().alpha(0.0f).setDuration(integer).setListener(new ToolbarHideAdapter(handler));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {  }

    @Override
    public final void onAnimationStart(Animator animator) {   }
}
