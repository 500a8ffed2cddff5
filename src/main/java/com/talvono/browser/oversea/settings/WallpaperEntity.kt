/*
 * Describes one wallpaper: its id, bundled resource or image URLs, whether it is the default, and
 * whether it is free.
 */
package com.talvono.browser.oversea.settings

import androidx.annotation.Keep

@Keep
data class WallpaperEntity(
    val id: String,
    val resId: Int = 0,
    val imageUrl: String = "",
    val thumbnailUrl: String = "",
    val isDefault: Boolean,
    var isFree: Boolean
)
