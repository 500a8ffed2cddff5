package com.talvono.browser.oversea.home

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.UserAgreementFragment
import com.talvono.browser.oversea.base.AppBackendStandIn
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import java.util.concurrent.atomic.AtomicBoolean
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Home's game button, once the start-up config names a game: it opens the game and its badge goes plain for the day. */
@RunWith(RobolectricTestRunner::class)
class HomeGameButtonTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun gameButtonOpensTheConfiguredGame() {
        AppBackendStandIn.ensureStarted()
        WeatherBackendStandIn.ensureStarted()
        // The app holds its config preferences and its set-up flag for the process: start as a new install.
        BaseAppInstance.configSharedPreferences.edit().clear().commit()
        ReflectionHelpers.getStaticField<AtomicBoolean>(ThirdPartyUtils::class.java, "initialized").set(false)
        // The first start's consent fetches the start-up config; home reads it on the next start.
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val agreement = first.navHost.childFragmentManager.primaryNavigationFragment as UserAgreementFragment
        (agreement.childFragmentManager.findFragmentByTag("UserAgreement") as DialogFragment)
            .requireDialog().findViewById<View>(R.id.agree).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (BaseAppInstance.baseAppViewModel.startupConfig == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        val gameUrl = BaseAppInstance.baseAppViewModel.startupConfig!!.keys!!.first { it.key == "home_bottom_bar_game_url" }.value
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val home = activity.navHost.childFragmentManager.primaryNavigationFragment as HomeFragment
        val gameButton = home.requireView().findViewById<ImageView>(R.id.go_forward_icon)
        assertEquals(R.drawable.ic_game_colored, shadowOf(gameButton.drawable).createdFromResId)

        gameButton.performClick()
        idle()
        assertEquals(R.drawable.ic_game, shadowOf(gameButton.drawable).createdFromResId)
        assertEquals(gameUrl, activity.components.core.store.state.selectedTab?.content?.url)
        assertEquals(R.id.browserFragment, activity.navHost.navController.currentDestination?.id)
    }
}
