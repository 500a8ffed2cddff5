/*
 * Logs a start_up analytics event in onCreate, so the event fires each time this fragment is
 * created, including when it is recreated.
 */
package com.talvono.browser.oversea

import android.os.Bundle
import androidx.fragment.app.Fragment
import services.AppAnalyticsHolder

class StartupFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mixpanel = AppAnalyticsHolder.analytics
        mixpanel.logEventName("start_up")
    }
}
