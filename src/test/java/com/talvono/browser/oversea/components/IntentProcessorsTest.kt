package com.talvono.browser.oversea.components

import android.content.Intent
import android.net.Uri
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.browser.BrowserTestApplication
import com.talvono.browser.oversea.ext.components
import mozilla.components.feature.customtabs.CustomTabIntentProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserTestApplication::class)
class IntentProcessorsTest {
    private val app = RuntimeEnvironment.getApplication().also { BaseAppInstance.applicationContext = it }
    private val processors = app.components.intentProcessors
    private val ordered = listOf(processors.tabIntentProcessor, processors.newTabIntentProcessor, processors.externalAppIntentProcessor)
        .sortedWith(IntentProcessorComparator())

    @Test
    fun aLinkFromAnotherAppOpensInANewTab() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))

        val processor = ordered.firstOrNull { it.process(intent) }

        assertSame(processors.tabIntentProcessor, processor)
        assertEquals("https://example.org/", app.components.core.store.state.tabs.single().content.url)
    }

    @Test
    fun aCustomTabIntentIsTakenByTheExternalAppProcessorBeforeTheTabOne() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))
            .putExtra(CustomTabIntentProcessor.EXTRA_SESSION, null as android.os.Bundle?)

        val processor = ordered.firstOrNull { it.process(intent) }

        assertSame(processors.externalAppIntentProcessor, processor)
        assertEquals(1, app.components.core.store.state.customTabs.size)
        assertEquals(0, app.components.core.store.state.tabs.size)
    }
}
