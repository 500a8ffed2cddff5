/*
 * Builds a listener for the scroll-to-top state. It shows the refresh layout, swaps the home
 * button icon between back-to-top and home, and logs an event when the state turns on. The shared
 * ref remembers the last state between calls.
 */
package com.talvono.browser.oversea.home

import android.widget.ImageView
import androidx.core.view.isVisible
import com.selverel.browser.lite.R
import kotlin.jvm.internal.Ref
import services.AppAnalyticsHolder

@Suppress("FunctionName")
internal fun ScrollToTopListener(
    fragment: HomeFragment,
    isVisibleRef: Ref.ObjectRef<Boolean>,
): (Boolean) -> Unit = {
    val previousIsVisible = isVisibleRef.element

    if (fragment.isAdded && it != previousIsVisible) {
        // Views change only when the value differs from the stored one, so true followed by true
        // logs once. The ref is still updated while the fragment is detached.
        fragment.binding!!.refreshLayout.isVisible = it
        (fragment.binding!!.bottomBar.binding.homeButton as ImageView).setImageResource(if (it) R.drawable.ic_back_top_bottom_bar else R.drawable.ic_home_bottom_bar)
        if (it) AppAnalyticsHolder.analytics.logEventName("home_scroll_to_top")
    }
    isVisibleRef.element = it
}
