/*
 * Builds the home screen's overflow menu from fifteen fixed items and publishes it through
 * constructor callbacks. If the items yield a highlight it is published first, then a
 * BrowserMenuBuilder wrapping them; only after that are the private, text-only and desktop flags
 * read. Each item is built with handler objects that receive this HomeMenu, so they all share its
 * context, callbacks and flag fields. Unless skipBookmarkUpdates is set, the constructor also
 * subscribes to the browser store for the lifetime of the lifecycle owner. MenuEvent lists the
 * values that onMenuEvent accepts.
 */
package com.talvono.browser.oversea.home;

import android.content.Context;
import android.util.TypedValue;

import androidx.lifecycle.LifecycleOwner;

import app.browser.ui.BrowserUtils;
import app.browsing.BrowsingModeStore;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.selverel.browser.lite.R;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Map;

import com.talvono.browser.oversea.view.menu.BrowserOnlyMenuItem;
import mozilla.components.browser.menu.BrowserMenuBuilder;
import com.talvono.browser.oversea.view.menu.HomeOnlyMenuItem;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import mozilla.components.browser.menu.BrowserMenuItem;
import mozilla.components.browser.menu.ext.BrowserMenuItemKt;
import mozilla.components.lib.state.ext.StoreExtensionsKt;

import kotlin.Unit;

import mozilla.components.browser.menu.BrowserMenuHighlight;

/**
 * A HomeMenu does all its work in the constructor: building, publishing and subscribing happen
 * there, and nothing is rebuilt later. Keeping a reference is only needed for the public fields.
 */
public final class HomeMenu {

    /**
     * Used to resolve the theme attribute, the item labels and the preference and settings
     * lookups.
     */
    public final Context context;
    /**
     * Scopes the optional browser store subscription, so that subscription stops with this owner's
     * lifecycle.
     */
    public final LifecycleOwner lifecycleOwner;
    public final Function1<MenuEvent, Unit> onMenuEvent;

    /**
     * Called exactly once, from the constructor, with the builder holding the fifteen core items.
     */
    public final Function1<BrowserMenuBuilder, Unit> onMenuBuilt;
    // The new highlighted menu item that needs attention.
    public final Function1<BrowserMenuHighlight, Unit> onHighlight;
    /**
     * Nothing in this class sets these two flags, so they stay false unless code outside the
     * constructor writes them.
     */
    public boolean isBookmarked = false;
    public boolean isInShortcuts = false;
    /**
     * Read from the BrowsingModeStore near the end of the constructor.
     */
    public boolean isPrivateMode = false;
    /**
     * Copied once from app preferences and settings, so a later change to either is not seen by
     * this menu.
     */
    public boolean isTextOnly = false;
    public boolean isDesktopMode = false;

    public HomeOnlyMenuItem shortcutItem;
    public HomeOnlyMenuItem bookmarkItem;
    // The running lookups of whether the page is in the shortcuts and in the bookmarks.
    public Job addShortcutsJob;
    public Job bookmarkJob;

    /**
     * The steps run in a fixed order: build the items, publish the highlight, publish the builder,
     * read the three flags, then optionally subscribe. The callbacks are used at once and must be
     * ready when the menu is constructed.
     */
    public HomeMenu(
            Context context,
            LifecycleOwner lifecycleOwner,
            BrowsingModeStore browsingModeStore,
            boolean skipBookmarkUpdates,
            Function1<? super MenuEvent, Unit> onMenuEvent,
            Function1<? super BrowserMenuBuilder, Unit> onMenuBuilt,
            Function1<? super BrowserMenuHighlight, Unit> onHighlight
    ) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        // The casts only drop the wildcard so the fields have one concrete type. This class passes
        // them only MenuEvent, BrowserMenuBuilder and BrowserMenuHighlight values.
        this.onMenuEvent = (Function1<MenuEvent, Unit>) onMenuEvent;
        this.onMenuBuilt = (Function1<BrowserMenuBuilder, Unit>) onMenuBuilt;
        this.onHighlight = (Function1<BrowserMenuHighlight, Unit>) onHighlight;

        // The items are built before any flag is read, so a handler that reads isPrivateMode,
        // isTextOnly or isDesktopMode while the menu is being built still sees false.
        ArrayList<BrowserMenuItem> menuItems = coreMenuItems();

        // set highlight
        BrowserMenuHighlight highlight = BrowserMenuItemKt.getHighlight(menuItems);
        // The highlight is computed by the menu library from the item list. When it is null,
        // onHighlight is never called.
        if (highlight != null) {
            this.onHighlight.invoke(highlight);
        }

        // 调用 onMenuBuilt
        Map<String, Object> extras = java.util.Collections.emptyMap();
        // This runs before the flags below are read from the store and settings, so at this moment
        // isPrivateMode, isTextOnly and isDesktopMode still hold false.
        this.onMenuBuilt.invoke(new BrowserMenuBuilder(menuItems, extras, false));

        // Only the mode's isPrivate() is kept; the store itself is not held, so later mode changes
        // do not update this field.
        this.isPrivateMode = browsingModeStore.getMode().isPrivate();

        this.isTextOnly = BrowserExtensionsKt.getAppPreferences(context).getShouldTextOnly();
        this.isDesktopMode = BrowserExtensionsKt.settings(context).getDesktopMode();

        // When skipBookmarkUpdates is true, nothing is subscribed and the bookmark state is never
        // refreshed from the store. MenuButtonController always passes true.
        if (!skipBookmarkUpdates) {
            // flowScoped collects the browser store's state on the main dispatcher inside the
            // lifecycle owner's scope, and the block receives this HomeMenu.
            StoreExtensionsKt.flowScoped(
                    BrowserUtils.getBrowserStore(context), lifecycleOwner, Dispatchers.getMain(),
                    new RegisterForIsBookmarkedUpdatesBlock(this)
            );
        }
    }

    /**
     * Returns a new list on every call, so each HomeMenu gets its own item instances wired to
     * itself.
     */
    private ArrayList<BrowserMenuItem> coreMenuItems() {
        final TypedValue iconTintColorResource = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.textPrimary, iconTintColorResource, true);

        // Each HomeOnlyMenuItem takes two labels, two icons, a boolean, two click handlers and a
        // final callback. For this item the labels and icons differ, add versus edit.
        HomeOnlyMenuItem addBookmarksItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_add_bookmarks),
                context.getString(R.string.edit_bookmark_fragment_title),
                R.drawable.ic_add_bookmarks_browser_menu,
                R.drawable.ic_edit_bookmarks_browser_menu,
                true,
                new AddBookmarksClick(this),
                new AddBookmarksRemoveClick(this),
                new AddBookmarksEnabled(this)
        );

        // Each BrowserOnlyMenuItem takes one label, one icon, a boolean and one click handler. The
        // boolean is true only for the add-to-home-screen, find-in-page and screenshot items.
        BrowserOnlyMenuItem bookmarksItem = new BrowserOnlyMenuItem(
                context.getString(R.string.library_bookmarks),
                R.drawable.ic_bookmarks_browser_menu,
                false,
                new BookmarksClick(this)
        );

        BrowserOnlyMenuItem historyItem = new BrowserOnlyMenuItem(
                context.getString(R.string.library_history),
                R.drawable.ic_history_browser_menu,
                false,
                new HistoryClick(this)
        );

        BrowserOnlyMenuItem downloadsItem = new BrowserOnlyMenuItem(
                context.getString(R.string.library_downloads),
                R.drawable.ic_downloads_browser_menu,
                false,
                new DownloadsClick(this)
        );

        // Like addBookmarksItem, this one passes true for its boolean, the only two
        // HomeOnlyMenuItems that do so.
        HomeOnlyMenuItem addToShortcutsItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_add_to_shortcuts),
                context.getString(R.string.browser_menu_remove_from_shortcuts2),
                R.drawable.ic_add_shortcuts_browser_menu,
                R.drawable.ic_remove_shortcuts_browser_menu,
                true,
                new AddToShortcutsClick(this),
                new RemoveFromShortcutsClick(this),
                new AddToShortcutsEnabled(this)
        );

        // The two labels and icons differ, dark against light, and each has its own click handler.
        HomeOnlyMenuItem themeItem = new HomeOnlyMenuItem(
                context.getString(R.string.preference_dark_theme),
                context.getString(R.string.preference_light_theme),
                R.drawable.ic_dark_theme_browser_menu,
                R.drawable.ic_light_theme_browser_menu,
                false,
                new DarkModeClick(this),
                new DarkModeAccountClick(this),
                new DarkModeChecked(this)
        );

        // Both labels are the same string, so the two states differ only by icon and by which
        // click handler runs. textOnlyItem and desktopSiteItem follow the same pattern.
        HomeOnlyMenuItem privateModeItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_private_mode),
                context.getString(R.string.browser_menu_private_mode),
                R.drawable.ic_private_mode_browser_menu_disable,
                R.drawable.ic_private_mode_browser_menu_enable,
                false,
                new PrivateModeClick(this),
                new PrivateModeDisableClick(this),
                new PrivateModeEnabled(this)
        );

        BrowserOnlyMenuItem quitItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_quit),
                R.drawable.ic_quit_browser_menu,
                false,
                new QuitClick(this)
        );

        BrowserOnlyMenuItem addToHomeScreenItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_add_to_homescreen2),
                R.drawable.ic_add_to_homescreen_browser_menu,
                true,
                new AddToHomeScreenClick(this)
        );

        HomeOnlyMenuItem textOnlyItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_text_only),
                context.getString(R.string.browser_menu_text_only),
                R.drawable.ic_text_only_browser_menu_disable,
                R.drawable.ic_text_only_browser_menu_enable,
                false,
                new TextOnlyClick(this),
                new TextOnlyDisableClick(this),
                new TextOnlyEnabled(this)
        );

        BrowserOnlyMenuItem findInPageItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_find_in_page),
                R.drawable.ic_find_in_page_browser_menu,
                true,
                new FindInPageClick(this)
        );

        HomeOnlyMenuItem desktopSiteItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_desktop_site),
                context.getString(R.string.browser_menu_desktop_site),
                R.drawable.ic_desktop_site_browser_menu_disable,
                R.drawable.ic_desktop_site_browser_menu_enable,
                false,
                new DesktopSiteClick(this),
                new DesktopSiteDisableClick(this),
                new DesktopSiteEnabled(this)
        );

        BrowserOnlyMenuItem fontSizeItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_font_size),
                R.drawable.ic_font_size_browser_menu,
                false,
                new FontSizeClick(this)
        );

        BrowserOnlyMenuItem screenshotItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_screenshot),
                R.drawable.ic_screenshot_browser_menu,
                true,
                new ScreenshotClick(this)
        );

        BrowserOnlyMenuItem deleteBrowsingDataItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_delete_browsing_data),
                R.drawable.ic_delete_browsing_data_browser_menu,
                false,
                new DeleteBrowsingDataClick(this)
        );

        // The array order, not the build order above, sets the list order. For example,
        // deleteBrowsingDataItem is built after screenshotItem but sits eighth, and quitItem is
        // built seventh but comes last, fifteenth.
        return kotlin.collections.CollectionsKt.arrayListOf(new BrowserMenuItem[]{
                addBookmarksItem, bookmarksItem, historyItem, downloadsItem, addToShortcutsItem,
                themeItem,
                privateModeItem,
                deleteBrowsingDataItem,
                addToHomeScreenItem,
                textOnlyItem, findInPageItem, desktopSiteItem, fontSizeItem, screenshotItem, quitItem
        });
    }

    /**
     * All subclasses but DesktopModeEvent expose a single INSTANCE and inherit Object.equals, so
     * matching by equals only succeeds against that INSTANCE, not against a freshly constructed
     * object.
     */
    public abstract static class MenuEvent {

        /**
         * The bookmark and shortcut events come in pairs, add/edit and add/remove, matching the
         * two click handlers of the paired menu items.
         */
        public static final class AddBookmarksEvent extends MenuEvent {
            public static final AddBookmarksEvent INSTANCE = new AddBookmarksEvent();
        }

        public static final class EditBookmarksEvent extends MenuEvent {
            public static final EditBookmarksEvent INSTANCE = new EditBookmarksEvent();
        }

        public static final class BookmarksEvent extends MenuEvent {
            public static final BookmarksEvent INSTANCE = new BookmarksEvent();
        }

        public static final class HistoryEvent extends MenuEvent {
            public static final HistoryEvent INSTANCE = new HistoryEvent();
        }

        public static final class DownloadsEvent extends MenuEvent {
            public static final DownloadsEvent INSTANCE = new DownloadsEvent();
        }

        public static final class AddShortcutsEvent extends MenuEvent {
            public static final AddShortcutsEvent INSTANCE = new AddShortcutsEvent();
        }

        public static final class RemoveShortcutsEvent extends MenuEvent {
            public static final RemoveShortcutsEvent INSTANCE = new RemoveShortcutsEvent();
        }

        public static final class DarkThemeEvent extends MenuEvent {
            public static final DarkThemeEvent INSTANCE = new DarkThemeEvent();
        }

        public static final class LightThemeEvent extends MenuEvent {
            public static final LightThemeEvent INSTANCE = new LightThemeEvent();
        }

        /**
         * This event has no INSTANCE. It overrides equals, hashCode and toString instead, so any
         * two DesktopModeEvent objects are interchangeable.
         */
        public static final class DesktopModeEvent extends MenuEvent {

            @Override
            public final boolean equals(Object other) {
                // A reference match short-circuits; otherwise any DesktopModeEvent is equal,
                // because the class has no fields to compare.
                if (this == other) {
                    return true;
                }
                // This check also rejects null, because instanceof is false for null.
                if (!(other instanceof DesktopModeEvent)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Always returns 1237, the hash of false, which is the same for every instance and
                // so agrees with equals.
                return Boolean.hashCode(false);
            }

            @Override
            public final String toString() {
                // A fixed string, the same for every instance.
                return "DesktopMode(checked=false)";
            }
        }

        /**
         * Besides the enable and disable pair below, there is a separate PrivateModeEvent with no
         * direction.
         */
        public static final class PrivateModeEvent extends MenuEvent {
            public static final PrivateModeEvent INSTANCE = new PrivateModeEvent();
        }

        public static final class PrivateModeEnableEvent extends MenuEvent {
            public static final PrivateModeEnableEvent INSTANCE = new PrivateModeEnableEvent();
        }

        public static final class PrivateModeDisableEvent extends MenuEvent {
            public static final PrivateModeDisableEvent INSTANCE = new PrivateModeDisableEvent();
        }

        public static final class TextOnlyEnableEvent extends MenuEvent {
            public static final TextOnlyEnableEvent INSTANCE = new TextOnlyEnableEvent();
        }

        public static final class TextOnlyDisableEvent extends MenuEvent {
            public static final TextOnlyDisableEvent INSTANCE = new TextOnlyDisableEvent();
        }

        public static final class DesktopSiteEnableEvent extends MenuEvent {
            public static final DesktopSiteEnableEvent INSTANCE = new DesktopSiteEnableEvent();
        }

        public static final class DesktopSiteDisableEvent extends MenuEvent {
            public static final DesktopSiteDisableEvent INSTANCE = new DesktopSiteDisableEvent();
        }

        public static final class FindInPageEvent extends MenuEvent {
            public static final FindInPageEvent INSTANCE = new FindInPageEvent();
        }

        public static final class FontSizeEvent extends MenuEvent {
            public static final FontSizeEvent INSTANCE = new FontSizeEvent();
        }

        public static final class ScreenshotEvent extends MenuEvent {
            public static final ScreenshotEvent INSTANCE = new ScreenshotEvent();
        }

        public static final class DeleteBrowsingDataEvent extends MenuEvent {
            public static final DeleteBrowsingDataEvent INSTANCE = new DeleteBrowsingDataEvent();
        }

        public static final class QuitEvent extends MenuEvent {
            public static final QuitEvent INSTANCE = new QuitEvent();
        }

        /**
         * ExitEvent sits beside QuitEvent as a separate type, so a handler that matches one does
         * not match the other.
         */
        public static final class ExitEvent extends MenuEvent {
            public static final ExitEvent INSTANCE = new ExitEvent();
        }

        public static final class AddToHomeScreenEvent extends MenuEvent {
            public static final AddToHomeScreenEvent INSTANCE = new AddToHomeScreenEvent();
        }

        public static final class SettingsEvent extends MenuEvent {
            public static final SettingsEvent INSTANCE = new SettingsEvent();
        }

        public static final class SyncEvent extends MenuEvent {
            public static final SyncEvent INSTANCE = new SyncEvent();
        }

        public static final class AccountEvent extends MenuEvent {
            public static final AccountEvent INSTANCE = new AccountEvent();
        }

        public static final class ExtensionsEvent extends MenuEvent {
            public static final ExtensionsEvent INSTANCE = new ExtensionsEvent();
        }

        public static final class ReaderModeEvent extends MenuEvent {
            public static final ReaderModeEvent INSTANCE = new ReaderModeEvent();
        }

        public static final class HelpEvent extends MenuEvent {
            public static final HelpEvent INSTANCE = new HelpEvent();
        }

        public static final class AboutEvent extends MenuEvent {
            public static final AboutEvent INSTANCE = new AboutEvent();
        }

        public static final class FeedbackEvent extends MenuEvent {
            public static final FeedbackEvent INSTANCE = new FeedbackEvent();
        }

        public static final class ShareEvent extends MenuEvent {
            public static final ShareEvent INSTANCE = new ShareEvent();
        }

        /**
         * New events added here should follow the INSTANCE pattern, unless, like DesktopModeEvent,
         * they also override equals and hashCode.
         */
        public static final class CustomizeEvent extends MenuEvent {
            public static final CustomizeEvent INSTANCE = new CustomizeEvent();
        }
    }
}
