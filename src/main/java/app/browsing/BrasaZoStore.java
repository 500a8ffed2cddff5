package app.browsing;

import com.talvono.browser.oversea.browser.brasazo.BrasaZo;

/**
 * Getter and setter for the current mode; BrasaZoStoreImpl also notifies and persists
 * changes.
 */
public interface BrasaZoStore {
    BrasaZo getMode();

    void setMode(BrasaZo brasaZo);
}
