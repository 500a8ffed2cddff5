package app.redirect

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.feature.app.links.RedirectDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's link to an app: the browser asks in its redirect dialog, a tap on it opens the app. */
@RunWith(RobolectricTestRunner::class)
class RedirectDialogTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aLinkToAnAppAsksFirstAndATapOnTheDialogOpensTheApp() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        BaseAppInstance.configSharedPreferences.edit().putBoolean("check_info_state", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        activity.openToBrowserAndLoad("http://127.0.0.1:8/a.html", true, BrowserDirection.FromGlobal)
        idle()
        val link = Uri.parse("exampleapp://open/1")
        val appIntent = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        shadowOf(activity.packageManager).addResolveInfoForIntent(appIntent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.app"; name = "Main" }
        })
        val store = activity.components.core.store
        store.dispatch(ContentAction.UpdateAppIntentAction(store.state.selectedTab!!.id, link.toString(), appIntent))
        idle()

        val dialog = activity.navHost.childFragmentManager.findFragmentByTag(RedirectDialogFragment.FRAGMENT_TAG) as RedirectDialog
        dialog.requireDialog().findViewById<View>(R.id.content_layout).performClick()
        idle()

        assertEquals(link, shadowOf(activity.application).nextStartedActivity.data)
    }
}
