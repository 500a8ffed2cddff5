package app.browsing;

import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;

/**
 * Getter and setter for the current mode; BrowsingModeStoreImpl also notifies and persists
 * changes.
 */
public interface BrowsingModeStore {
    BrowsingMode getMode();

    void setMode(BrowsingMode browsingMode);
}
