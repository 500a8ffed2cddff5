/*
 * Sets up a BrowserToolbar as a bookmark search field in the constructor. The toolbar goes
 * straight into edit mode and takes a theme-driven background, a search hint, text colours, an
 * icon and a URL background. A URL-commit listener and an edit listener are attached to it. The
 * edit listener receives this setup object, which carries the search controller and the editing
 * flag.
 */
package com.talvono.browser.oversea.library.bookmarks.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.selverel.browser.lite.R;

import kotlin.jvm.internal.Intrinsics;

import app.bookmarks.BookmarkSearchController;

import app.support.AppUtilsKt;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import mozilla.components.support.ktx.android.content.res.ThemeKt;

import mozilla.components.browser.toolbar.BrowserToolbar;
import mozilla.components.browser.toolbar.edit.EditToolbar;
import mozilla.components.concept.toolbar.Toolbar;

import searchbar.ToolbarEditListener;

public final class BookmarksToolbarSetup {
    public final BookmarkSearchController controller;
    /**
     * Starts false. It is not set here, but the edit listener receives this object.
     */
    public boolean editing;
    public final BrowserToolbar toolbar;

    public BookmarksToolbarSetup(Context context, BookmarkSearchController controller, BrowserToolbar browserToolbar) {
        this.controller = controller;
        this.toolbar = browserToolbar;

        // Edit mode is entered before any styling, so the edit view configured below is the one on
        // screen.
        browserToolbar.editMode(Toolbar.CursorPlacement.ALL);
        Context context2 = browserToolbar.getContext();
        Resources.Theme theme = browserToolbar.getContext().getTheme();
        Intrinsics.checkNotNullExpressionValue(theme, "getTheme(...)");
        // The background comes from the theme's layer1 attribute, so it follows light or dark
        // themes.
        browserToolbar.setBackground(AppCompatResources.getDrawable(context2, ThemeKt.resolveAttribute(theme, R.attr.layer1)));
        EditToolbar edit = browserToolbar.getEdit();
        String string = browserToolbar.getContext().getString(R.string.bookmark_search);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        edit.getUrlView().setHint(string);
        EditToolbar edit2 = browserToolbar.getEdit();
        EditToolbar.Colors style = browserToolbar.getEdit().getColors();
        Context context3 = browserToolbar.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        int themeColor = AppUtilsKt.getThemeColor(context3, R.attr.textPrimary);
        Context context4 = browserToolbar.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        int themeColor2 = AppUtilsKt.getThemeColor(context4, R.attr.textSecondary);
        Context context5 = browserToolbar.getContext();
        int color = ContextCompat.getColor(context5, R.color.suggestion_highlight_color);
        Context context6 = browserToolbar.getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        // The arguments to copy are positional. Primary text colour goes first and third,
        // secondary second, and the highlight colour fourth. They are all taken from the toolbar's
        // context.
        edit2.setColors(style.copy(AppUtilsKt.getThemeColor(context6, R.attr.textPrimary), themeColor2, themeColor, color));
        EditToolbar edit3 = browserToolbar.getEdit();
        Drawable drawable = AppCompatResources.getDrawable(browserToolbar.getContext(), R.drawable.search_url_background);
        edit3.getBackgroundView().setImageDrawable(drawable);
        // The toolbar is forced to non-private styling whatever mode the caller is in.
        browserToolbar.setPrivate(false);
        browserToolbar.setOnUrlCommitListener(new ToolbarViewListener(browserToolbar));
        Drawable drawable2 = AppCompatResources.getDrawable(context, R.drawable.ic_bookmarks_menu);
        // The icon is set only if the drawable resolves. Unlike the other resources, it is loaded
        // from the passed context.
        if (drawable2 != null) {
            EditToolbar edit4 = browserToolbar.getEdit();
            String string2 = context.getString(R.string.bookmark_search);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            edit4.setIcon(drawable2, string2);
        }
        // The edit listener is attached last, after every visual setting is in place.
        browserToolbar.setOnEditListener(new ToolbarEditListener(this, browserToolbar));
    }
}
