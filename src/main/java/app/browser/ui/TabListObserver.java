/*
 * Observer that copies each new tab list into the analytics component's tabList field, replacing
 * the previous list.
 */
package app.browser.ui;

import androidx.lifecycle.Observer;

import app.util2.FragmentExtKt;

import com.talvono.browser.oversea.browser.BrowserFragment;
import com.talvono.browser.oversea.components.Analytics;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabListObserver implements Observer {
    public final BrowserFragment fragment;

    public TabListObserver(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a List throws ClassCastException here. The list is stored by
        // reference, not copied.
        List list = (List) obj;
        int stable = BrowserFragment.stable;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(list, "it");
        Analytics analytics = FragmentExtKt.requireComponents(this.fragment).getCore().getAnalytics();
        analytics.getClass();
        analytics.tabList = list;
    }
}
