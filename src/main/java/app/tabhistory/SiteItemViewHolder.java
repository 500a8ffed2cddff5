package app.tabhistory;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ClickHandler;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;

import intrinsics.Intrinsics;

import mozilla.components.browser.icons.BrowserIcons;
import mozilla.components.ui.widgets.WidgetSiteItemView;

/**
 * Holds one WidgetSiteItemView row of the tab history list.
 */
public final class SiteItemViewHolder extends RecyclerView.ViewHolder {
    public final TabHistoryInteractor interactor;

    /**
     * Not set in the constructor, so it stays null until assigned elsewhere.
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
        BrowserIcons icons = BrowserExtensionsKt.getComponents(context).getCore().getIcons();
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(icons, "icons");

        this.siteView = siteView;
        this.interactor = interactor;
        // The handler is registered once per holder and given the holder itself rather than the
        // current item.
        this.siteView.setOnClickListener(new ClickHandler(13, this));
    }
}
