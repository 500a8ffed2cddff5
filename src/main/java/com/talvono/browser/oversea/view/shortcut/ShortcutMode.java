/*
 * Selects how ShortcutAdapter decorates cells, one singleton per mode compared by equality:
 * EditMode adds an action icon, AddMode an add icon, LongPressMode a long-press menu, and
 * DefaultMode adds none.
 */
package com.talvono.browser.oversea.view.shortcut;

public abstract class ShortcutMode {

    public static final class LongPressMode extends ShortcutMode {
        public static final LongPressMode instance = new LongPressMode();
    }

    public static final class AddMode extends ShortcutMode {
        public static final AddMode instance = new AddMode();
    }

    public static final class EditMode extends ShortcutMode {
        public static final EditMode instance = new EditMode();
    }

    public static final class DefaultMode extends ShortcutMode {
        public static final DefaultMode instance = new DefaultMode();
    }
}
