package com.talvono.browser.oversea.home;

import android.content.Context;
import android.util.TypedValue;

import androidx.lifecycle.LifecycleOwner;

import app.browser.ui.BrowserUtils;
import app.browsing.BrasaZoStore;

import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.selverel.browser.lite.R;

import ef.Function1;

import holder.MenuItemHolder;

import java.util.ArrayList;
import java.util.Map;

import menu.BrowserOnlyMenuItem;
import menu.HomeMenuBuilder;
import menu.HomeOnlyMenuItem;

import mozilla.components.browser.menu.ext.BrowserMenuItemKt;
import mozilla.components.lib.state.ext.StoreExtensionsKt;

import te.Unit;

import ui.HighlightSource;
import ui.MenuBuilder;

/**
 * Builds the home screen overflow menu and keeps the toggle flags that its items read and flip.
 * All work happens in the constructor. Item clicks come back only through onMenuEvent.
 */
public final class HomeMenu {

    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Receives every click from every item as one Event singleton. The few handlers that flip a
     * flag do so before invoking this, so a listener reading the flag sees the new value.
     */
    public final Function1<Event, Unit> onMenuEvent;

    /**
     * Invoked exactly once, from the constructor, with the finished item list.
     */
    public final Function1<MenuBuilder, Unit> onMenuBuilt;
    // The new highlighted menu item that needs attention.
    public final Function1<HighlightSource, Unit> onHighlight;
    /**
     * These flags start false. The item lambdas read them through this instance each time they
     * run, so later assignments reach already built items.
     */
    public boolean isBookmarked = false;
    public boolean isInShortcuts = false;
    public boolean isPrivateMode = false;
    public boolean isTextOnly = false;
    public boolean isDesktopMode = false;

    public MenuItemHolder shortcutItem;
    public MenuItemHolder bookmarkItem;

    /**
     * Item construction comes first, because both the highlight lookup and onMenuBuilt take the
     * same list. The callbacks run here, before the constructor returns, so callers must be ready
     * to receive them during construction.
     */
    public HomeMenu(
            Context context,
            LifecycleOwner lifecycleOwner,
            BrasaZoStore brasaZoStore,
            boolean skipBookmarkUpdates,
            Function1<? super Event, Unit> onMenuEvent,
            Function1<? super MenuBuilder, Unit> onMenuBuilt,
            Function1<? super HighlightSource, Unit> onHighlight
    ) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        // The casts only drop the wildcard so the fields have one concrete type. This class passes
        // them only Event, MenuBuilder and HighlightSource values.
        this.onMenuEvent = (Function1<Event, Unit>) onMenuEvent;
        this.onMenuBuilt = (Function1<MenuBuilder, Unit>) onMenuBuilt;
        this.onHighlight = (Function1<HighlightSource, Unit>) onHighlight;

        ArrayList menuItems = coreMenuItems();

        // set highlight
        HighlightSource highlight = BrowserMenuItemKt.a(menuItems);
        // No highlight callback is made when the lookup returns null, so onHighlight may never
        // run.
        if (highlight != null) {
            this.onHighlight.invoke(highlight);
        }

        // 调用 onMenuBuilt
        Map extras = kotlin.collections.f_2.m0();
        // This runs before the flags below are read from the store and settings, so at this moment
        // isBookmarked, isInShortcuts and isTextOnly still hold false.
        this.onMenuBuilt.invoke(new HomeMenuBuilder(menuItems, extras, false));

        this.isBookmarked = brasaZoStore.getBrasaZo().isDefaultMode();

        // Settings are read once, here. Later changes to them reach this menu only through the
        // toggle handlers or by assigning the public fields.
        this.isInShortcuts = BrowserExtensionsKt.settings(context).shouldAddToShortcuts();
        this.isTextOnly = BrowserExtensionsKt.settings(context).isTextOnly();

        // With skipBookmarkUpdates true, no store subscription is made, and isBookmarked changes
        // only through its own toggle handler.
        if (!skipBookmarkUpdates) {
            StoreExtensionsKt.b(
                    BrowserUtils.getStore(context), lifecycleOwner,
                    new HomeMenu$registerForIsBookmarkedUpdates$1(this, null)
            );
        }
    }

    /**
     * Returns a new list of fifteen items each time it is called. Every lambda captures this
     * instance, so calling it before onMenuEvent is assigned would leave the handlers with a null
     * callback.
     */
    private ArrayList coreMenuItems() {
        final TypedValue iconTintColorResource = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.textPrimary, iconTintColorResource, true);

        HomeOnlyMenuItem addBookmarksItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_add_bookmarks),
                context.getString(R.string.edit_bookmark_fragment_title),
                R.drawable.ic_add_bookmarks_browser_menu,
                R.drawable.ic_edit_bookmarks_browser_menu,
                true,
                () -> {
                    // The flag flips first, so the listener for AddBookmarksEvent already sees the
                    // new state. The second lambda sends BookmarksEvent and leaves the flag as it
                    // is.
                    isBookmarked = !isBookmarked;
                    onMenuEvent.invoke(Event.AddBookmarksEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    onMenuEvent.invoke(Event.BookmarksEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    // This returns a constant false rather than isBookmarked, so the result does
                    // not follow the flag.
                    return false;
                }
        );

        BrowserOnlyMenuItem bookmarksItem = new BrowserOnlyMenuItem(
                context.getString(R.string.library_bookmarks),
                R.drawable.ic_bookmarks_browser_menu,
                false,
                () -> {
                    onMenuEvent.invoke(Event.BookmarksEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        BrowserOnlyMenuItem historyItem = new BrowserOnlyMenuItem(
                context.getString(R.string.library_history),
                R.drawable.ic_history_browser_menu,
                false,
                () -> {
                    onMenuEvent.invoke(Event.HistoryEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        BrowserOnlyMenuItem downloadsItem = new BrowserOnlyMenuItem(
                context.getString(R.string.library_downloads),
                R.drawable.ic_downloads_browser_menu,
                false,
                () -> {
                    onMenuEvent.invoke(Event.DownloadsEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        HomeOnlyMenuItem addToShortcutsItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_add_to_shortcuts),
                context.getString(R.string.browser_menu_remove_from_shortcuts2),
                R.drawable.ic_add_shortcuts_browser_menu,
                R.drawable.ic_remove_shortcuts_browser_menu,
                true,
                () -> {
                    // The flag flips only on add. RemoveShortcutsEvent below leaves isInShortcuts
                    // unchanged.
                    isInShortcuts = !isInShortcuts;
                    onMenuEvent.invoke(Event.AddShortcutsEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    onMenuEvent.invoke(Event.RemoveShortcutsEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    return false;
                }
        );

        HomeOnlyMenuItem themeItem = new HomeOnlyMenuItem(
                context.getString(R.string.preference_dark_theme),
                context.getString(R.string.preference_light_theme),
                R.drawable.ic_dark_theme_browser_menu,
                R.drawable.ic_light_theme_browser_menu,
                false,
                () -> {
                    // Neither theme handler changes any field here, so theme state lives entirely
                    // with the event listener.
                    onMenuEvent.invoke(Event.DarkThemeEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    onMenuEvent.invoke(Event.LightThemeEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    return false;
                }
        );

        HomeOnlyMenuItem privateModeItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_private_mode),
                context.getString(R.string.browser_menu_private_mode),
                R.drawable.ic_private_mode_browser_menu_disable,
                R.drawable.ic_private_mode_browser_menu_enable,
                false,
                () -> {
                    // The flag flips before the event, and the third lambda returns the flipped
                    // value on its next read.
                    isPrivateMode = !isPrivateMode;
                    onMenuEvent.invoke(Event.PrivateModeEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    // The second handler sends no event and changes nothing.
                    return Unit.INSTANCE;
                },
                () -> {
                    return isPrivateMode;
                }
        );

        BrowserOnlyMenuItem quitItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_quit),
                R.drawable.ic_quit_browser_menu,
                false,
                () -> {
                    onMenuEvent.invoke(Event.QuitEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        BrowserOnlyMenuItem addToHomeScreenItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_add_to_homescreen2),
                R.drawable.ic_add_to_homescreen_browser_menu,
                true,
                () -> {
                    onMenuEvent.invoke(Event.AddToHomeScreenEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        HomeOnlyMenuItem textOnlyItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_text_only),
                context.getString(R.string.browser_menu_text_only),
                R.drawable.ic_text_only_browser_menu_disable,
                R.drawable.ic_text_only_browser_menu_enable,
                false,
                () -> {
                    // isTextOnly flips only in this handler. TextOnlyDisableEvent below leaves it
                    // unchanged.
                    isTextOnly = !isTextOnly;
                    onMenuEvent.invoke(Event.TextOnlyEnableEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    onMenuEvent.invoke(Event.TextOnlyDisableEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    return isTextOnly;
                }
        );

        BrowserOnlyMenuItem findInPageItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_find_in_page),
                R.drawable.ic_find_in_page_browser_menu,
                true,
                () -> {
                    onMenuEvent.invoke(Event.FindInPageEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        HomeOnlyMenuItem desktopSiteItem = new HomeOnlyMenuItem(
                context.getString(R.string.browser_menu_desktop_site),
                context.getString(R.string.browser_menu_desktop_site),
                R.drawable.ic_desktop_site_browser_menu_disable,
                R.drawable.ic_desktop_site_browser_menu_enable,
                false,
                () -> {
                    // Neither handler writes isDesktopMode. Only outside code assigns it, through
                    // the public field.
                    onMenuEvent.invoke(Event.DesktopSiteEnableEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    onMenuEvent.invoke(Event.DesktopSiteDisableEvent.INSTANCE);
                    return Unit.INSTANCE;
                },
                () -> {
                    return isDesktopMode;
                }
        );

        BrowserOnlyMenuItem fontSizeItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_font_size),
                R.drawable.ic_font_size_browser_menu,
                false,
                () -> {
                    onMenuEvent.invoke(Event.FontSizeEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        BrowserOnlyMenuItem screenshotItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_screenshot),
                R.drawable.ic_screenshot_browser_menu,
                true,
                () -> {
                    onMenuEvent.invoke(Event.ScreenshotEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        BrowserOnlyMenuItem deleteBrowsingDataItem = new BrowserOnlyMenuItem(
                context.getString(R.string.browser_menu_delete_browsing_data),
                R.drawable.ic_delete_browsing_data_browser_menu,
                false,
                () -> {
                    onMenuEvent.invoke(Event.DeleteBrowsingDataEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
        );

        // The items appear in this order, not in declaration order. For example,
        // deleteBrowsingDataItem is eighth and quitItem is last.
        return kotlin.collections.d_2.v0(new mozilla.components.browser.menu.item.a_2[]{
                addBookmarksItem, bookmarksItem, historyItem, downloadsItem, addToShortcutsItem,
                themeItem,
                privateModeItem,
                deleteBrowsingDataItem,
                addToHomeScreenItem,
                textOnlyItem, findInPageItem, desktopSiteItem, fontSizeItem, screenshotItem, quitItem
        });
    }

    /**
     * Apart from DesktopModeEvent, each subclass relies on identity equality. A listener matching
     * with == works only if senders always pass INSTANCE, as every handler here does.
     */
    public abstract static class Event {

        public static final class AddBookmarksEvent extends Event {
            public static final AddBookmarksEvent INSTANCE = new AddBookmarksEvent();
        }

        public static final class BookmarksEvent extends Event {
            public static final BookmarksEvent INSTANCE = new BookmarksEvent();
        }

        public static final class HistoryEvent extends Event {
            public static final HistoryEvent INSTANCE = new HistoryEvent();
        }

        public static final class DownloadsEvent extends Event {
            public static final DownloadsEvent INSTANCE = new DownloadsEvent();
        }

        public static final class AddShortcutsEvent extends Event {
            public static final AddShortcutsEvent INSTANCE = new AddShortcutsEvent();
        }

        public static final class RemoveShortcutsEvent extends Event {
            public static final RemoveShortcutsEvent INSTANCE = new RemoveShortcutsEvent();
        }

        public static final class DarkThemeEvent extends Event {
            public static final DarkThemeEvent INSTANCE = new DarkThemeEvent();
        }

        public static final class LightThemeEvent extends Event {
            public static final LightThemeEvent INSTANCE = new LightThemeEvent();
        }

        /**
         * This subclass has no INSTANCE. Instead, every DesktopModeEvent equals every other, so
         * equality checks and hash keys treat all of them as one value.
         */
        public static final class DesktopModeEvent extends Event {

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof DesktopModeEvent)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // The hash is constant: Boolean.hashCode(false) is 1237. This matches equals,
                // which treats all instances as equal.
                return Boolean.hashCode(false);
            }

            @Override
            public final String toString() {
                // The text is fixed and always reports checked=false, whatever created the event.
                return "DesktopMode(checked=false)";
            }
        }

        public static final class PrivateModeEvent extends Event {
            public static final PrivateModeEvent INSTANCE = new PrivateModeEvent();
        }

        public static final class TextOnlyEnableEvent extends Event {
            public static final TextOnlyEnableEvent INSTANCE = new TextOnlyEnableEvent();
        }

        public static final class TextOnlyDisableEvent extends Event {
            public static final TextOnlyDisableEvent INSTANCE = new TextOnlyDisableEvent();
        }

        public static final class DesktopSiteEnableEvent extends Event {
            public static final DesktopSiteEnableEvent INSTANCE = new DesktopSiteEnableEvent();
        }

        public static final class DesktopSiteDisableEvent extends Event {
            public static final DesktopSiteDisableEvent INSTANCE = new DesktopSiteDisableEvent();
        }

        public static final class FindInPageEvent extends Event {
            public static final FindInPageEvent INSTANCE = new FindInPageEvent();
        }

        public static final class FontSizeEvent extends Event {
            public static final FontSizeEvent INSTANCE = new FontSizeEvent();
        }

        public static final class ScreenshotEvent extends Event {
            public static final ScreenshotEvent INSTANCE = new ScreenshotEvent();
        }

        public static final class DeleteBrowsingDataEvent extends Event {
            public static final DeleteBrowsingDataEvent INSTANCE = new DeleteBrowsingDataEvent();
        }

        public static final class QuitEvent extends Event {
            public static final QuitEvent INSTANCE = new QuitEvent();
        }

        public static final class AddToHomeScreenEvent extends Event {
            public static final AddToHomeScreenEvent INSTANCE = new AddToHomeScreenEvent();
        }

        public static final class SettingsEvent extends Event {
            public static final SettingsEvent INSTANCE = new SettingsEvent();
        }

        public static final class SyncEvent extends Event {
            public static final SyncEvent INSTANCE = new SyncEvent();
        }

        public static final class AccountEvent extends Event {
            public static final AccountEvent INSTANCE = new AccountEvent();
        }

        public static final class ExtensionsEvent extends Event {
            public static final ExtensionsEvent INSTANCE = new ExtensionsEvent();
        }

        public static final class ReaderModeEvent extends Event {
            public static final ReaderModeEvent INSTANCE = new ReaderModeEvent();
        }

        public static final class HelpEvent extends Event {
            public static final HelpEvent INSTANCE = new HelpEvent();
        }

        public static final class AboutEvent extends Event {
            public static final AboutEvent INSTANCE = new AboutEvent();
        }

        public static final class FeedbackEvent extends Event {
            public static final FeedbackEvent INSTANCE = new FeedbackEvent();
        }

        public static final class ShareEvent extends Event {
            public static final ShareEvent INSTANCE = new ShareEvent();
        }

        public static final class CustomizeEvent extends Event {
            public static final CustomizeEvent INSTANCE = new CustomizeEvent();
        }
    }
}
