package com.talvono.browser.oversea

import analytics.AppAnalyticsHolder
import android.os.Bundle
import androidx.fragment.app.Fragment

class StartupFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mixpanel = AppAnalyticsHolder.analytics
        // Fires on every creation, including after configuration-change recreation.
        mixpanel.trackEvent("start_up")
    }
}
