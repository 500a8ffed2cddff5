/*
 * A click listener whose action depends on kind. Kind 0 toggles an item's selection, kind 1 hands
 * the click to the downloads view holder, and any other kind dismisses a popup and passes text to
 * a paste handler. holder, extra and owner are cast per kind, so they must be given the types that
 * kind expects.
 */
package app.ui.menu;

import android.view.View;
import android.widget.PopupWindow;

import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadAdapter;

import app.downloads.DownloadItem;
import app.ui.select.SelectionInteractor;
import app.ui.select.SelectionSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object extra;
    public final Object owner;

    public ItemClickListener(Object holder, Object extra, Object owner, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.extra = extra;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SelectionSet selectionSet = (SelectionSet) this.holder;
                SelectionInteractor interactor = (SelectionInteractor) this.owner;
                Object obj = this.extra;
                int flags = LibrarySiteItemView.flags;
                Intrinsics.checkNotNullParameter(selectionSet, "$holder");
                Intrinsics.checkNotNullParameter(interactor, "$interactor");
                // Membership is read from selectionSet, not from the interactor, so both must
                // reflect the same selection for a click to flip it.
                if (selectionSet.getSelectedItems().contains(obj)) {
                    interactor.deselect(obj);
                    return;
                } else {
                    interactor.select(obj);
                    return;
                }
            case 1:
                BrowserDownloadAdapter.ViewHolder.setItemListener((BrowserDownloadAdapter.ViewHolder) this.holder, (DownloadItem) this.extra, (BrowserDownloadAdapter) this.owner);
                return;
            default:
                PopupWindow popupWindow = (PopupWindow) this.holder;
                Function1 handlePaste = (Function1) this.extra;
                String text = (String) this.owner;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(handlePaste, "$handlePaste");
                Intrinsics.checkNotNullParameter(text, "$text");
                // The popup is closed before handlePaste runs, so the handler never sees it open.
                popupWindow.dismiss();
                handlePaste.invoke(text);
                return;
        }
    }
}
