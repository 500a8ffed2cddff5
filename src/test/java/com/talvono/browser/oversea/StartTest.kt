package com.talvono.browser.oversea

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.home.HomeFragment
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.dialogs.SecondaryUserAgreementDialog
import com.talvono.browser.oversea.ext.appSettings
import com.talvono.browser.oversea.view.shortcut.ShortcutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import java.util.concurrent.atomic.AtomicBoolean

/** The start through the manifest's application and launcher: consent, then home; decline quits; a second start goes home. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun backend() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        // The app holds its config preferences and its set-up flag for the process; each test starts as a new install.
        BaseAppInstance.configSharedPreferences.edit().clear().commit()
        ReflectionHelpers.getStaticField<AtomicBoolean>(ThirdPartyUtils::class.java, "initialized").set(false)
    }

    private fun acceptOnFirstStart(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val agreement = activity.navHost.childFragmentManager.primaryNavigationFragment as UserAgreementFragment
        val prompt = agreement.childFragmentManager.findFragmentByTag("UserAgreement") as DialogFragment
        prompt.requireDialog().findViewById<android.view.View>(R.id.agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun firstStartShowsConsentAndAcceptGoesHome() {
        val activity = acceptOnFirstStart()
        assertTrue(BaseAppInstance.configSharedPreferences.getBoolean("check_info_state", false))
        assertEquals(R.id.homeFragment, activity.navHost.navController.currentDestination?.id)
        assertTrue(activity.navHost.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }

    @Test
    fun aLinkFromAnotherAppWaitsForTheConsent() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8/page.html")))
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertEquals(R.id.userAgreementFragment, activity.navHost.navController.currentDestination?.id)

        val agreement = activity.navHost.childFragmentManager.primaryNavigationFragment as UserAgreementFragment
        (agreement.childFragmentManager.findFragmentByTag("UserAgreement") as DialogFragment).requireDialog().findViewById<android.view.View>(R.id.agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.browserFragment, activity.navHost.navController.currentDestination?.id)
    }

    @Test
    fun declineTwiceQuits() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val agreement = activity.navHost.childFragmentManager.primaryNavigationFragment as UserAgreementFragment
        val prompt = agreement.childFragmentManager.findFragmentByTag("UserAgreement") as DialogFragment
        prompt.requireDialog().findViewById<android.view.View>(R.id.disagree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        (ShadowDialog.getLatestDialog() as SecondaryUserAgreementDialog).binding.negative.performClick()
        assertTrue(activity.isFinishing)
        assertFalse(BaseAppInstance.configSharedPreferences.getBoolean("check_info_state", false))
    }

    @Test
    fun secondStartGoesStraightHomeWithTheConfigsShortcuts() {
        acceptOnFirstStart()
        // Accepting fetches the start-up config from the backend; the next start reads it.
        val deadline = System.currentTimeMillis() + 20_000
        while (BaseAppInstance.baseAppViewModel.startupConfig == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.navHost.childFragmentManager.primaryNavigationFragment is HomeFragment)
        val grid = activity.findViewById<ShortcutView>(R.id.shortcut).getChildAt(0) as ViewGroup
        val titles = grid.children.flatMap { (it as ViewGroup).children }.filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals(listOf("Video", "Mail"), titles.take(2).toList()) // the config's own sites lead; stored ones follow
    }

    @Test
    fun aNewerAgreementOnTheBackendShowsTheNotice() {
        // The user accepted an older agreement than the backend's (version 1).
        BaseAppInstance.applicationContext.appSettings().agreementVersion = 0
        val activity = acceptOnFirstStart()
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.fragments.none { it is UserAgreementUpdateDialogFragment }
            && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.supportFragmentManager.fragments.any { it is UserAgreementUpdateDialogFragment })
    }
}
