package com.talvono.browser.oversea.browser

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The browser screen's root. Horizontal swipes over it may be handed to gesture listeners; in full
 * screen they are switched off.
 */
class SwipeGestureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var swipeEnabled = true

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }
}
