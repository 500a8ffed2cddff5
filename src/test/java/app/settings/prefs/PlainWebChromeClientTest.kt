package app.settings.prefs

import android.content.Intent
import android.webkit.WebView
import android.widget.ProgressBar
import org.robolectric.RuntimeEnvironment
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.settings.PlainWebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A plain web page (the agreement, the privacy policy) shows how far it has loaded. */
@RunWith(RobolectricTestRunner::class)
class PlainWebChromeClientTest {
    @Test
    fun thePagesProgressShowsInTheBar() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlainWebActivity::class.java)
            .putExtra("title", "Privacy").putExtra("url", "http://127.0.0.1:8/privacy.html")
        val activity = Robolectric.buildActivity(PlainWebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)

        shadowOf(webView).webChromeClient.onProgressChanged(webView, 60)

        assertEquals(60, activity.findViewById<ProgressBar>(R.id.plain_web_progress).progress)
    }
}
