package places

import mozilla.components.browser.storage.sync.PlacesStorage

/**
 * The places storage (history and bookmarks) for code that has no components at hand.
 */
object PlacesStorageHolder {
    var placesStorage: PlacesStorage? = null
}
