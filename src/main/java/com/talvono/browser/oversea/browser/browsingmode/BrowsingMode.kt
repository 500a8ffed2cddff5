package com.talvono.browser.oversea.browser.browsingmode

/**
 * The browsing mode: normal or private tabs.
 */
enum class BrowsingMode {
    Normal, Private;

    val isPrivate: Boolean
        get() = this == Private

    companion object {
        fun fromBoolean(private: Boolean): BrowsingMode = if (private) Private else Normal
    }
}
