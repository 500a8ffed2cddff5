/*
 * Opens the configured official website in a new tab when an intent carries the official-website
 * action. process checks the action string and requires a non-empty URL string resource. It then
 * wraps the caller's package, taken from an extra, as the tab's external source, normalizes the
 * URL and hands it to the add-tab use case with the private-mode flag fixed at construction.
 * Returning false leaves the intent for other intent processors.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;

import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.ExternalPackage;
import mozilla.components.browser.state.state.PackageCategory;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.feature.intent.processing.IntentProcessor;
import mozilla.components.feature.tabs.TabsUseCases;
import mozilla.components.support.ktx.kotlin.StringKt;
import mozilla.components.support.utils.SafeIntent;

public final class OfficialWebsiteIntentHandler implements IntentProcessor {
    public final Context context;
    /**
     * Fixed at construction and passed to the one tab-opening call, so one instance opens only
     * normal or only private tabs.
     */
    public final boolean privateMode;
    public final TabsUseCases tabsUseCases;

    public OfficialWebsiteIntentHandler(Context context, TabsUseCases tabsUseCases, boolean privateMode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tabsUseCases, "tabsUseCases");

        this.context = context;
        this.tabsUseCases = tabsUseCases;
        this.privateMode = privateMode;
    }

    @Override
    public final boolean process(Intent intent) {
        String url;
        SafeIntent safeIntent = new SafeIntent(intent);
        // Both checks must pass: a different action, or an empty URL resource, returns false
        // without opening anything. The assignment inside the condition runs only once the action
        // has matched.
        if (!Intrinsics.areEqual(intent.getAction(), "com.talvono.browser.OFFICIAL_WEBSITE") || (url = this.context.getString(R.string.system_official_website_url)).length() == 0) {
            return false;
        }
        // The calling app, as IntentReceiverActivity recorded it from the referrer.
        String referrer = safeIntent.getStringExtra("activity_referrer_package");
        // A missing referrer extra gives a null package, so the tab's source names no calling app.
        ExternalPackage sessionHolder = referrer != null ? new ExternalPackage(referrer, PackageCategory.UNKNOWN) : null;
        TabsUseCases.AddNewTabUseCase invoke = tabsUseCases.getAddTab();

        // Normalizing first lets a value stored without a scheme still load.
        String normalizeUrl = StringKt.toNormalizedUrl(url);
        invoke.invoke(normalizeUrl, true, true, null, EngineSession.LoadUrlFlags.Companion.external(), null, null,
                new SessionState.Source.External.ActionView(sessionHolder), "", privateMode, null);
        // true tells the caller the intent was consumed.
        return true;
    }
}
