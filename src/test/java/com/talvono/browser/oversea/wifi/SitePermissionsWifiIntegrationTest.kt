package com.talvono.browser.oversea.wifi

import com.talvono.browser.oversea.browser.BrowserTestApplication
import com.talvono.browser.oversea.ext.components
import com.talvono.browser.oversea.settings.PhoneFeature
import mozilla.components.feature.sitepermissions.SitePermissionsRules.Action
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Autoplay set to "only on Wi-Fi": pages may autoplay while Wi-Fi is connected, not otherwise. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserTestApplication::class)
class SitePermissionsWifiIntegrationTest {
    @Test
    fun autoplayFollowsWifiWhileTheSettingAsksForIt() {
        val components = RuntimeEnvironment.getApplication().components
        val settings = components.settings
        settings.Preferences.edit().putInt("AUTOPLAY_USER_SETTING", 2).commit()
        val integration = SitePermissionsWifiIntegration(settings, components.wifiConnectionMonitor)

        integration.start()
        assertEquals(Action.BLOCKED, settings.getSitePermission(PhoneFeature.AUTOPLAY_INAUDIBLE))

        components.wifiConnectionMonitor.notifyListeners(true)
        assertEquals(Action.ALLOWED, settings.getSitePermission(PhoneFeature.AUTOPLAY_AUDIBLE))

        settings.Preferences.edit().putInt("AUTOPLAY_USER_SETTING", 1).commit()
        components.wifiConnectionMonitor.notifyListeners(false)
        assertEquals(Action.ALLOWED, settings.getSitePermission(PhoneFeature.AUTOPLAY_AUDIBLE))
    }
}
