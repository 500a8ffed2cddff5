/*
 * One-shot layout listener that loads a tab's thumbnail into the preview after the thumbnail view
 * has been laid out and has a real size.
 */
package app.browser.ui;

import android.view.View;

import com.talvono.browser.oversea.browser.TabPreview;

import images.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.tabstray.thumbnail.TabThumbnailView;

public final class TabPreviewLayoutListener implements View.OnLayoutChangeListener {
    public final TabPreview preview;
    public final String tabId;

    public TabPreviewLayoutListener(TabPreview tabPreview, String str) {
        this.preview = tabPreview;
        this.tabId = str;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself first, so the load runs only on the first layout pass and
        // not on later resizes.
        view.removeOnLayoutChangeListener(this);
        TabPreview tabPreview = this.preview;
        TabThumbnailView tabThumbnailView = (TabThumbnailView) tabPreview.binding.previewThumbnail;
        Intrinsics.checkNotNullExpressionValue(tabThumbnailView, "previewThumbnail");
        // The requested size is the larger side of the view. For example, a view 300 wide and 200
        // high requests 300.
        tabPreview.thumbnailLoader.load(tabThumbnailView, new ImageRequest(this.tabId, Math.max(tabThumbnailView.getHeight(), tabThumbnailView.getWidth())), null, null);
    }
}
