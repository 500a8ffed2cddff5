package com.talvono.browser.oversea

import android.content.Intent
import android.net.Uri
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.browser.BrowserTestApplication
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserActivity
import com.talvono.browser.oversea.ext.components
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.feature.customtabs.CustomTabIntentProcessor
import mozilla.components.feature.intent.ext.getSessionId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links from other apps and custom tabs as IntentReceiverActivity hands them on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserTestApplication::class)
class IntentReceiverActivityTest {
    private val app = RuntimeEnvironment.getApplication().also { BaseAppInstance.applicationContext = it }

    private fun receive(intent: Intent): Intent {
        val activity = Robolectric.buildActivity(IntentReceiverActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aLinkOpensInANewTabOfHomeActivityOnTheBrowserScreen() {
        val forwarded = receive(Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8/page.html")))

        assertEquals(HomeActivity::class.java.name, forwarded.component?.className)
        assertTrue(forwarded.getBooleanExtra("open_to_browser", false))
        assertEquals("http://127.0.0.1:8/page.html", app.components.core.store.state.selectedTab?.content?.url)
    }

    @Test
    fun aCustomTabGoesToTheExternalAppActivityWithItsSession() {
        val forwarded = receive(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8/tab.html"))
                .putExtra(CustomTabIntentProcessor.EXTRA_SESSION, null as android.os.Bundle?),
        )

        assertEquals(ExternalAppBrowserActivity::class.java.name, forwarded.component?.className)
        val customTab = app.components.core.store.state.customTabs.single()
        assertEquals(customTab.id, forwarded.getSessionId())
        assertEquals("http://127.0.0.1:8/tab.html", customTab.content.url)
    }
}
