/*
 * Lazily builds one Browsers for the sample browser URI and caches it in a static field.
 * getBrowsers is synchronized, so concurrent first calls build it once. Later calls return the
 * cached instance whatever context they pass.
 */
package app.prefs2;

import android.content.Context;
import android.net.Uri;

import mozilla.components.support.utils.Browsers;

import kotlin.jvm.internal.Intrinsics;

public final class BrowsersProvider {

    public static final BrowsersProvider INSTANCE = new BrowsersProvider();
    public static Browsers browsers;

    public final synchronized Browsers getBrowsers(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Browsers cached = browsers;
        if (cached != null) {
            return cached;
        }
        Uri sampleBrowserUri = Browsers.SAMPLE_BROWSER_URI;
        Intrinsics.checkNotNullExpressionValue(sampleBrowserUri, "SAMPLE_BROWSER_URI");
        Browsers result = new Browsers(context, sampleBrowserUri);
        browsers = result;
        return result;
    }
}
