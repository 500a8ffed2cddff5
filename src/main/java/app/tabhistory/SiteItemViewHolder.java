package app.tabhistory;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.components.ComponentsBrowserKt;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.icons.BrowserIcons;
import mozilla.components.ui.widgets.WidgetSiteItemView;

/**
 * Holds one WidgetSiteItemView row of the tab history list.
 */
public final class SiteItemViewHolder extends RecyclerView.ViewHolder {
    public final TabHistoryInteractor interactor;

    /**
     * Not set in the constructor; the adapter sets it when it binds the row.
     */
    public TabHistoryItem item;

    public final WidgetSiteItemView siteView;
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * The icons lookup goes through the application components and needs a context. It therefore
     * happens before the argument checks below.
     */
    public SiteItemViewHolder(WidgetSiteItemView siteView, TabHistoryInteractor interactor) {
        super(siteView);
        Context context = siteView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        BrowserIcons icons = ComponentsBrowserKt.icons(BrowserExtensionsKt.getComponents(context).getCore(), context);
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(icons, "icons");

        this.siteView = siteView;
        this.interactor = interactor;
        // The listener is registered once per holder and reads the item bound at click time.
        this.siteView.setOnClickListener(v -> this.interactor.onItemSelected(this.item));
    }
}
