package com.talvono.browser.oversea.browser.brasazo

/**
 * The browsing mode: normal or private tabs.
 */
enum class BrasaZo {
    Normal, Private;

    val isPrivate: Boolean
        get() = this == Private

    companion object {
        fun fromBoolean(private: Boolean): BrasaZo = if (private) Private else Normal
    }
}
