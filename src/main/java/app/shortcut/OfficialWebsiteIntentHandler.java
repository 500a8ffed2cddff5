package app.shortcut;

import android.content.Context;
import android.content.Intent;

import com.selverel.browser.lite.R;

import ff.g_2;

import hj.SessionHolder;
import hj.SessionArgs;

import mozilla.components.concept.engine.EngineSession;
import mozilla.components.feature.tabs.TabsUseCases;
import mozilla.components.support.ktx.kotlin.StringKt;
import mozilla.components.support.utils.SafeIntent;

import bl.IntentHandler;

import qa.DensityUtils;

public final class OfficialWebsiteIntentHandler implements IntentHandler {
    public final Context context;
    public final boolean privateMode;
    public final TabsUseCases tabsUseCases;

    public OfficialWebsiteIntentHandler(Context context, TabsUseCases tabsUseCases, boolean privateMode) {
        g_2.f(context, "context");
        g_2.f(tabsUseCases, "tabsUseCases");

        this.context = context;
        this.tabsUseCases = tabsUseCases;
        this.privateMode = privateMode;
    }

    @Override
    public final boolean process(Intent intent) {
        String url;
        SafeIntent safeIntent = new SafeIntent(intent);
        // Short-circuit: the URL string is read only when the action matches. An empty URL
        // resource makes the handler decline.
        if (!g_2.a(intent.getAction(), "com.talvono.browser.OFFICIAL_WEBSITE") || (url = this.context.getString(R.string.system_official_website_url)).length() == 0) {
            return false;
        }
        SessionHolder sessionHolder = DensityUtils.getSessionHolder(safeIntent);
        // The tab's private mode comes from the constructor, never from the intent.
        TabsUseCases.l_2 invoke = (TabsUseCases.l_2) tabsUseCases.j.getValue();

        String normalizeUrl = StringKt.i(url);
        // The URL is normalised first. The source records that the tab came from an external
        // intent.
        TabsUseCases.l_2.a(invoke, normalizeUrl, privateMode, new SessionArgs.Source.External.FromIntent(sessionHolder),
                new EngineSession.a_2(4), 16);
        return true;
    }
}
