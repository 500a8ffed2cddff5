package com.talvono.browser.oversea

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts home with the backend and weather stand-ins, agreeing to the consent when it is asked (a first start). */
fun homeAfterConsent(): HomeActivity {
    AppBackendStandIn.ensureStarted()
    WeatherBackendStandIn.ensureStarted()
    val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    (activity.navHost.childFragmentManager.primaryNavigationFragment as? UserAgreementFragment)?.let { agreement ->
        val prompt = agreement.childFragmentManager.findFragmentByTag("UserAgreement") as DialogFragment
        prompt.requireDialog().findViewById<View>(R.id.agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    return activity
}
