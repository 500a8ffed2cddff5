/*
 * Lists bookmark folders in a RecyclerView, indenting each one by its depth and checking the row
 * that matches the view model's selectedNode. The view model is shared state. Binding reads
 * selectedNode, and a tap overwrites it and pops the back stack. List updates are diffed through
 * FolderDiffCallback.ITEM_CALLBACK.
 */
package com.talvono.browser.oversea.library.bookmarks.selectfolder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks.BookmarkNodeWithDepth;
import app.bookmarks.BookmarkViewModel;

import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.storage.BookmarkNode;

import diff.FolderDiffCallback;

public final class SelectBookmarkFolderAdapter extends ListAdapter<BookmarkNodeWithDepth, RecyclerView.ViewHolder> {
    /**
     * This view model is read on every bind and written on a tap, so the selection outlives this
     * screen.
     */
    public final BookmarkViewModel state;

    public SelectBookmarkFolderAdapter(BookmarkViewModel viewModel) {
        super(FolderDiffCallback.ITEM_CALLBACK);
        this.state = viewModel;
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final LibrarySiteItemView itemView;
        /**
         * This is the only row type; onCreateViewHolder ignores its type argument and always
         * builds this holder.
         */
        public static final int viewType = 0;

        public FolderViewHolder(LibrarySiteItemView librarySiteItemView) {
            super(librarySiteItemView);
            this.itemView = librarySiteItemView;
            // 8 is View.GONE, so folder rows show only an icon and a title. This is done once per
            // holder, not on every bind.
            librarySiteItemView.getUrlView().setVisibility(8);
            librarySiteItemView.getOverflowView().setVisibility(8);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns FolderViewHolder.
        FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
        BookmarkNodeWithDepth bookmarkNodeWithDepth = (BookmarkNodeWithDepth) getItem(i);
        Intrinsics.checkNotNull(bookmarkNodeWithDepth);
        BookmarkNode bookmarkNode = bookmarkNodeWithDepth.node;
        // The match uses equals, not identity, so an equal node from a refreshed list is still
        // shown as checked.
        boolean areEqual = Intrinsics.areEqual(bookmarkNode, this.state.selectedNode);
        // The listener captures the node at bind time.

        LibrarySiteItemView librarySiteItemView = folderViewHolder.itemView;
        librarySiteItemView.setChecked(areEqual);
        librarySiteItemView.getIconView().setImageResource(R.drawable.ic_folder_icon);
        librarySiteItemView.getTitleView().setText(bookmarkNode.getTitle());
        // A pick becomes the shared selection, and the screen closes.
        librarySiteItemView.setOnClickListener(v -> {
            this.state.selectedNode = bookmarkNode;
            Navigation.findNavController(v).popBackStack();
        });

        // Indent nested folders, capped at ten levels.
        int dimensionPixelSize = librarySiteItemView.getResources().getDimensionPixelSize(R.dimen.bookmark_select_folder_indent);
        // Padding is recomputed on every bind so recycled rows drop their old indent. For example,
        // with a 16px indent, depth 3 gives 48px, while depth 14 is capped to 10 × 16 = 160px.
        // Top, end and bottom padding are kept.
        librarySiteItemView.setPaddingRelative(Math.min(10, bookmarkNodeWithDepth.depth) * dimensionPixelSize, librarySiteItemView.getPaddingTop(), librarySiteItemView.getPaddingEnd(), librarySiteItemView.getPaddingBottom());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // The parent must be non-null because its context builds the row view.
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LibrarySiteItemView librarySiteItemView = new LibrarySiteItemView(context, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        librarySiteItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new FolderViewHolder(librarySiteItemView);
    }
}
