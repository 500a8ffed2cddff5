package app.tabs2;

import java.util.Set;

/**
 * SheetStateCallback calls showActions when the sheet becomes hidden.
 */
public interface TabsTrayActions {
    void hideActions();

    void removeTabs(Set ids);

    void reset();

    void setPrivate(boolean isPrivate);

    void setSelectionEnabled(boolean enabled);

    void setTabs(Set tabs);

    void showActions();
}
