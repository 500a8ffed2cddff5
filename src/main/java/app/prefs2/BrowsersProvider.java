package app.prefs2;

import android.content.Context;
import android.net.Uri;

import mozilla.components.support.utils.Browsers;

import ff.g_2;

public final class BrowsersProvider {

    public static final BrowsersProvider INSTANCE = new BrowsersProvider();
    public static Browsers browsers;

    /**
     * Builds one Browsers on the first call and caches it in the static field. Synchronized so
     * concurrent first calls build only one. Later calls ignore their context.
     */
    public final synchronized Browsers getBrowsers(Context context) {
        g_2.f(context, "context");
        Browsers cached = browsers;
        if (cached != null) {
            return cached;
        }
        Uri sampleBrowserUri = Browsers.d;
        g_2.e(sampleBrowserUri, "SAMPLE_BROWSER_URI");
        Browsers result = new Browsers(context, sampleBrowserUri);
        browsers = result;
        return result;
    }
}
